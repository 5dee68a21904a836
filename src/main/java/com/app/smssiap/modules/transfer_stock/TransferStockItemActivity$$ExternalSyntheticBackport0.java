/*
 * Declares an empty final class in the transfer stock package.
 */
package com.app.smssiap.modules.transfer_stock;

public final class TransferStockItemActivity$$ExternalSyntheticBackport0 {}
