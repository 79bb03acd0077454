package com.obvoria.core.network.application;

import com.obvoria.core.bean.UploadBean;

/**
 * <div class="separator"></div> <b>Description:</b> Holds methods to share a file from one user to another.
 */
public interface ISBShare {

    /**
     * Shares a file with another user.
     * 
     * @param mode "share" for sharing of File, "upload" for Uploading of File
     */
    public boolean shareFile(UploadBean uploadBean, String emailToken, String mode);
}
