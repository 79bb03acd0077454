package com.obvoria.core.network.application;

import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.bean.ISBUploadParams;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.gui.QuickUploads.QuickRecordGUI;
import com.obvoria.core.gui.QuickUploads.QuickServiceApp;
import com.obvoria.core.gui.RecordGUI;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.server.ICredential;

import java.util.List;

/**
 * ISBUpload.java
 * <p>
 * <div class="separator"></div> <b>Description:</b> Handle upload operation to the Drive services
 */
public interface ISBUpload {

    /**
     * To process the upload file request like it is split or not and call uploadingFile() method to upload to drive
     * @param args
     * @param userAccount
     */
    public void processUpload(ISBUploadParams args, UserAccount userAccount) throws Exception;

    /**
     * uploadingFile() From the Process Upload call the method , to upload the file to drive
     * @param params
     * @param userAccount
     * @throws Exception
     */
    public void uploadingFile(ISBUploadParams params, UserAccount userAccount) throws Exception;

    /**
     * To upload the file to drive
     * @param filePath
     * @param selectedFileNames
     * @param password
     * @param isDirectory
     * @param note
     * @param to
     * @param isPrint
     * @param printAddress
     * @param userAccount
     */
    public void uploadFile(String filePath, List<String> selectedFileNames,String password, boolean isDirectory, String note, String to, boolean isPrint, String printAddress,
            UserAccount userAccount);

    /**
     * To Perform uploadSplited() opertation to split the file and call the Fileupload()
     * @param filePath
     * @param selectedFileNames
     * @param password
     * @param isDirectory
     * @param note
     * @param to
     * @param isPrint
     * @param printAddress
     */
    public void uploadSplitedFile(String filePath, List<String> selectedFileNames,String password, boolean isDirectory, String note, String to, boolean isPrint, String printAddress);

    /**
     * Uploads a split file to the drive.
     */
    public ISBFile uploadSplitedFileToDrive(ICredential credential, ISBFile parentWSFile,
			ISBFile resumeWSFile, String splitName, String parentFolderId,
			String password, RecordGUI recGui, QuickRecordGUI qrgui,
			ISmallViewGrid isvg, String resumeChildId, long fileTotalSize,
			long uploadedSize, long startTimestamp, ObvoRiaApp obvoRiaApp) throws Exception;
    
    /**
     * The two overloads supply the same upload either as an ISBUploadParams bundle or as separate
     * values. The second takes fileSize as a boxed Long; a null passed here throws
     * NullPointerException where it is unboxed for the free-space check.
     */
    public void qUploadFile(QuickServiceApp qUApp, ISBUploadParams args, ObvoRiaApp sbApp);
    /**
     * The config here is an IConfigFile, while IClearTrash uses the concrete ConfigFile. Only
     * implementations of this interface are accepted.
     */
    public void qUploadFile(QuickServiceApp qUApp, String fileName, String to, IConfigFile configFile, Long fileSize, ObvoRiaApp sbApp);
    
    /**
     * The split-file counterparts of qUploadFile, with the same two argument shapes. Keep both
     * pairs in step when changing parameters.
     */
    public void qUploadSplitFile(QuickServiceApp qUApp, ISBUploadParams args, ObvoRiaApp sbApp);
    /**
     * Same fileSize rule as the qUploadFile overload: it is boxed here and can be null.
     */
    public void qUploadSplitFile(QuickServiceApp qUApp, String fileName, String to, IConfigFile configFile, Long fileSize, ObvoRiaApp sbApp);
    
    /**
     * @param recordGUI
     */
    public void resumeSBUpload(IRecordGUI recordGUI);

}
