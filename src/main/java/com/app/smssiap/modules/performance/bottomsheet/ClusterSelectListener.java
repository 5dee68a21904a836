/*
 * Callback through which a picker hands back the chosen Cluster.
 */
package com.app.smssiap.modules.performance.bottomsheet;

import com.app.smssiap.data.model.cluster.Cluster;

public interface ClusterSelectListener {
    void onSelect(Cluster cluster);
}
