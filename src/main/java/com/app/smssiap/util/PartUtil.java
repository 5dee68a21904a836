/*
 * Builds OkHttp multipart request bodies: text parts from strings or numbers, with fallbacks for
 * empty text, and file parts whose media type comes from the file's extension.
 */
package com.app.smssiap.util;

import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PartUtil {

    public static RequestBody createPartFromString(String descriptionString){
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    public static RequestBody createPartFromDouble(double x){
        return RequestBody.create(MultipartBody.FORM, Double.toString(x));
    }

    public static RequestBody createPartFromStringInt(String name){
        // An empty string is sent as "0"; a null name throws on length().
        if (name.length() <= 0){
            name = "0";
        }
        return RequestBody.create(MultipartBody.FORM, name);
    }

    public static RequestBody createPartFromStringText(String name){
        // Empty text becomes "-" here, unlike the "0" fallback above.
        if (name.length() <= 0){
            name = "-";
        }
        return RequestBody.create(MultipartBody.FORM, name);
    }

    public static MultipartBody.Part createPartFromFile(String partName, File file){
        // An unknown extension yields no known mime type, so a generic binary type is used for
        // such files.
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file.getAbsolutePath())), file);
        // The form filename is the file's own name, not the part name.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
    }

    private static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = null;
        // The type lookup runs only when an extension string was found.
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType != null ? mimeType : "application/octet-stream";
    }

}
