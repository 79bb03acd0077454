package com.obvoria.core.utils;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides features for joining, checking and splitting files.
 */
public class FileSplitter 
{
    private static boolean DEBUG = false;
   
    /**
     * Input prefix and output name are the same path, so name.001, name.002 ... in the download
     * directory become name there.
     */
    public static synchronized int join(String inputfilename )
    {
    	String outputFileName = Constant.DOWNLOAD_DIRECTORY_PATH + inputfilename;
    	String inputfn =Constant.DOWNLOAD_DIRECTORY_PATH +inputfilename;
    	return FileSplitter.join(inputfn,outputFileName);
    }
    
    public static synchronized int merge(String inputfn,String outputFile )
    {
    	return FileSplitter.join(inputfn,outputFile);
    }
	/**
	 * Concatenates several smaller files into one.
	 * A sequence of files like file.001, file.002 ...
	 * are joined into one file called "file".
	 * The joined parts are deleted.
	 * 
	 * @param inputfn  Input file name prefix
	 * @param outputfn Output file name
	 * @return 		   Returns 0 on success
	 */
	static synchronized int join(String inputfn, String outputfn) 
	{
		String strOutputFileName=null, strInputFileName_new=null;
		// Parts are numbered from 1, matching the .001 suffix the splitters write first.
		int bytes = 0, i = 1;
		int tbytes =0; 		// number of bytes total
		int bufsize=65536;	// 64k buffer
		byte buffer[]= new byte[bufsize];
		FileInputStream in=null;
		FileOutputStream out=null;
		
		File outputFile = null;
		String contents="";
		long startTime = 0;
		
		startTime= System.currentTimeMillis();
		
		try {

			outputFile = new File(outputfn);
			// Opening the output truncates an existing file of that name before any part is read.
			out=new FileOutputStream(outputFile);

		}
		catch (Exception ex) 
		{
			perror("Error opening output: "+ex.toString());
			// 10 means the output could not be opened or written, or a part could not be read.
			return 10;
		}
		
		
		try {

			// Runs until the next part can't be opened
			while(true) 
			{ 
				// The loop ends only through an exception, normally the missing next part, so the
				// numbering must have no gaps. With .001, .002 and .004, only the first two are
				// joined and .004 stays.
				strInputFileName_new=inputfn + createSuffix(i++);
				in=new FileInputStream(strInputFileName_new);
				
				while ((bytes = in.read(buffer)) > 0) 
				{
					tbytes += bytes;
					
					try {
						out.write(buffer, 0, bytes);
					}
					catch (Exception ex) 
					{
						perror("Error writing to output: "+ex.toString());
						try { in.close(); } catch (Exception ex3) {}
						try { out.close(); } catch (Exception ex3) {}
						return 10;
					}
				}
				in.close();
				File file = new File(strInputFileName_new);
				if(file.exists()){
					// A part is deleted only after all of its bytes were written to the output.
					file.delete();
				}
			}
		} catch (Exception ex) 
		{
			
			if(DEBUG){
				perror("No more files to join: "+ex.toString());
			}
			try
			{
				if (in != null) in.close();
			}
			catch (Exception ex3) {}
			
			// i was already advanced past the part that failed to open, so this makes i that
			// part's number. With .001 and .002 present, .003 fails and i goes from 4 to 3. If
			// .001 is missing, i becomes 1.
			i--; // this one didn't work, reset to previous count
			try
			{
				out.close();
			}
			catch (Exception ex2) 
			{
				if(DEBUG)
				{
					perror("Error closing output: "+ex2.toString());
				}
			}

			if (!(ex instanceof FileNotFoundException))
			{
				perror("Error reading input file: "+ex.toString());
				return 10;
			}

			// Both hold only when the first part could not be opened. The empty output created
			// above is then removed and 5 returned. Once any part was opened and every opened
			// part fully read, the method returns 0.
			if (bytes==0 && i==1)
			{
				// This can only happen if the first file can't be opened:
				outputFile.delete();
				perror("Error opening input file: Nothing to join.\n");
				return 5;				
			}
			
			long procTime = (System.currentTimeMillis()-startTime);
			
			printf("Done!\n\n");
			// Every chunk read is written or the method returns, so both totals are the same
			// number.
			printf("bytes read: %s\nbytes written: %s\n", String.valueOf(tbytes), String.valueOf(tbytes));
			// Whole seconds, then the remaining milliseconds.
			printf("time used: %s.%s sec.\n", String.valueOf(procTime/1000L), String.valueOf(procTime%1000L));
			
			// Success!
			return 0;
		}
	}
	
	/**
     * Computes the CRC checksum for a file.
     * 
     * @param strInputFileName   Name of the file to compute
     * @return Returns 0 on success
     */
    static int checksum(String strInputFileName)
    {
    	FileInputStream in=null;
    	int bytes = 0, i = 1;
    	int tbytes =0; 		// number of bytes total
    	int bufsize=32768;	// 32k buffer
    	byte buffer[]= new byte[bufsize];
    	int crc= 0;  

    	long startTime = System.currentTimeMillis();
    	long procTime = 0;
    	
    	try {

    		in=new FileInputStream(strInputFileName);

    	}
    	catch (Exception ex) {
    		perror("Error opening input file: " + ex);
    		return 10;
    	}


    	try {
			while ((bytes = in.read(buffer)) > 0) 
			{
				tbytes += bytes;
				
				// The CRC is carried from chunk to chunk, so it covers the file as one stream.
				crc = updcrc(crc, bytes, buffer);
			}
		} catch (Exception ex) {
			// A read error is reported and 10 returned, with no CRC printed.
			perror("Error reading inputfile: " + ex);
			try {
				in.close();
			} catch (Exception e) {
				if (DEBUG) perror("Error closing inputfile: " + e);
			}
			return 10;
		}

    	try {
			in.close();
		} catch (Exception e) {
			if (DEBUG) perror("Error closing inputfile: " + e);
		}

    	procTime= (System.currentTimeMillis()-startTime);


    	printf("Done!\n\n");
    	printf("bytes read: %s\n", String.valueOf(tbytes));
    	printf("time used: %s.%s sec.\n", String.valueOf(procTime/1000L), String.valueOf(procTime%1000L));
    	// Hex without leading zeros, so the printed width varies.
    	printf("The checksum for %s is %s.\n", strInputFileName, Integer.toHexString(crc));

    	return 0;
    }

    /**
     * Updates a CRC value with the bytes of a buffer, processed from
     * index count-1 down to 0.
     */
    static int updcrc(int crc0, int count, byte[] buf)
    {
    	int i, j;
    	int temp;
    	int crc = crc0;
    	final int CRCPOLY = 0x3fd;

    	for (i=count; i-- >0;)
    	{
    		// buf[i] is a signed byte, so values from 0x80 up are sign-extended before the shift:
    		// 0x80 gives 0xFFFF8000.
    		for (j = 0, temp = buf[i] << 8; 
			j < 8; 
			j++, temp <<= 1)
    		{	
    			temp ^= crc;
    			// The polynomial is folded in only while temp is nonzero and bit 15 of crc is
    			// clear. Otherwise crc is just shifted.
    			crc = ((temp != 0) && ((crc & 0x8000) <= 0)) ? 
    					(crc << 1) ^ CRCPOLY
    					: crc << 1;
    		}
    	}

    	return crc;
}
    
    
    
    /**
     * Replaces a substring with another string in an existing string. 
     *  
     * @param   s      source string handling of replacement.
     * @param   s1     part to be replaced.
     * @param   s2     new part of the source string.
     * @return  String Result string.
     */
    static String replace(String s, String s1, String s2) 
    {
    	// true replaces every occurrence.
    	return replace(s, s1, s2, true);
    }


    /**
     * Replace a sub string with another string in an existing string. 
     * Similar to perl.s/x/y/
     * 
     *  
     * @param   s      source string handling of replacement.
     * @param   s1     part to be replaced.
     * @param   s2     new part of the source string.
     * @param  flag    flag to replace more than one instance of the 
     *                 sub string with another string in an existing string
     * @return  String Result string.
     */
	
    static String replace(String s, String s1, String s2, boolean flag)
    {
    	// A null s or s1 throws from these lines, outside the try below.
    	StringBuffer stringbuffer = new StringBuffer(s.length());
    	boolean flag1 = false;
    	int j = 0;
    	int i = s1.length();
    	int k;
    	
    	try {

    		// An empty s1 matches nothing, so s comes back unchanged.
    		if (i > 0) 
    		{
    			// flag1 starts true, so the first match is always replaced. After that, flag
    			// decides whether the loop goes on: replace("a%sb%s", "%s", "X", false) gives
    			// "aXb%s".
    			for (flag1 = true; (k = s.indexOf(s1, j)) != -1 && flag1; j = k + i) 
    			{
    				flag1 = flag;
    				stringbuffer.append(s.substring(j, k));
    				stringbuffer.append(s2);
    			}

    		}
    		stringbuffer.append(s.substring(j));
    	}
    	catch (Exception exception) {}
    	return stringbuffer.toString();
    }

    /**
     * Splits a file into parts of Constant.FILE_SPLIT_SIZE buffers each,
     * written into a fresh folder below the temporary uploads folder.
     *
     * @return the paths of the created parts
     */
    public static synchronized List<String> split(String filePath,IConfigFile config)
    {
    	// Backslashes become slashes so Windows paths split into segments below.
    	filePath = filePath.replace("\\", "/");
     	 
    	int len = filePath.split("/").length;
    	
    	String fileNameWithExt = filePath.split("/")[len-1];
    	
    	int lastDot = fileNameWithExt.lastIndexOf('.');
	    // Only the last extension is dropped, so "clip.tar.gz" gives "clip.tar". A name without a
	    // dot is used whole.
	    String fileName = (lastDot == -1) ? fileNameWithExt : fileNameWithExt.substring(0, lastDot);
             
        int couter = 0;
        String strTempUploadFolder = Constant.TEMP_UPLOADS_PATH+fileName; 
        
        File tempUploadsFolder = new File(Constant.TEMP_UPLOADS_PATH);
        if(!tempUploadsFolder.exists()){
        	// mkdir creates only the last folder level, so its parent must already exist.
        	tempUploadsFolder.mkdir();
        }
        
        File fileFolder = new File(strTempUploadFolder);
        if(fileFolder.exists()){
        	// Tries name(1), name(2) ... until a free one is found. With "clip" and "clip(1)"
        	// present, "clip(2)" is used.
        	while(fileFolder.exists()){
        		couter++;
        		strTempUploadFolder = DuplicateFileHandler(fileName,couter);
        		fileFolder = new File(strTempUploadFolder);
        	}
        	fileFolder.mkdir();
        }else{
        	fileFolder.mkdir();
        }
        // Parts become folder/name.ext.001, folder/name.ext.002 ...
        String outputFilePath  = strTempUploadFolder + "/"+fileNameWithExt;
        // The part size is counted in reads of up to 1024 bytes, not in bytes.
        int intPartSize =Constant.FILE_SPLIT_SIZE ;
        
      List<String> splittedFiles = FileSplitter.split(filePath, outputFilePath, intPartSize); 
     return splittedFiles;
	}
    
    
    /**
     * Splits a file into parts of partSize buffers (1k each), named
     * outputfn.001, outputfn.002 ...
     *
     * @return the paths of the created parts, none when a read or write failed
     */
    static synchronized  List<String> split(String inputfn, String outputfn, int partSize)
    {
    	String strOutputFileName=null, strInputFileName_new=null;
    	int bytes = 0, i = 0;
    	int parts = 0;		// number of parts created
    	int tbytes =0; 		// number of bytes total
    	int tbytes_written=0;
    	int bufsize=1024;	// 1k buffer
    	byte buffer[]= new byte[bufsize];
    	List<String> splittedFiles = new ArrayList<String>();
    	FileInputStream in=null;
    	FileOutputStream out=null;
    	File outputFile=null;
    	
    	String contents="";
    	long procTime = 0;
    	long startTime = System.currentTimeMillis();

    	try 
    	{

    		in=new FileInputStream(inputfn);
    	}
    	catch (Exception ex) 
    	{
    		// A failure here is only reported. The read below then fails and the result is an
    		// empty list, the same as for an empty input file.
    		perror("Error opening input file: "+ex);
    	}

    	try {

    		while ((bytes = in.read(buffer)) > 0) 
    		{

    			// The first read always opens part 1. After that, a new part starts on the read
    			// that follows partSize reads: with partSize 3, reads 1 to 3 go to .001 and reads
    			// 4 to 6 to .002. A partSize of 0 or less never matches again, giving a single
    			// part.
    			if (i++ == partSize || parts==0) {
    				if(parts>0){
    					// Set to 1, not 0, because the current read is the first of the new part.
    					i=1;
    					try {
    						out.close();
    					} catch (Exception ex2) {
    						if (DEBUG) perror("ex2: "+ex2);
    					}
    				}

    				parts++;
    				strOutputFileName=outputfn+createSuffix(parts);

    				try
    				{
    					outputFile = new File(strOutputFileName);	
    					out=new FileOutputStream(outputFile);
    					// A path is listed only when its output file was opened.
    					splittedFiles.add(strOutputFileName);

    				}
    				catch (Exception ex)
    				{
    					perror("Error opening output file: "+ex);
    				}
    			}

    			tbytes += bytes;
    			tbytes_written += bytes;

    			out.write(buffer, 0, bytes);
    		}
    	} catch (Exception ex) {
    		if(DEBUG){
    		perror("ex1: "+ex);
    		}
    		// A failed read or write lists no parts, so no caller sends a truncated file.
    		splittedFiles.clear();
    	}

    	try 
    	{
    		in.close();
    		out.close();

    	} catch (Exception ex4) 
    	{
    		if(DEBUG){
    			perror("ex4: "+ex4);
    		}
    	}

    	procTime= (System.currentTimeMillis()-startTime);

    	printf("Done!\n\n");
    	printf("bytes read: %s\nbytes written: %s\n", String.valueOf(tbytes), String.valueOf(tbytes_written));
    	printf("parts created: %s\n", ""+parts);
    	printf("time used: %s.%s sec.\n", String.valueOf(procTime/1000L), String.valueOf(procTime%1000L));

    	return splittedFiles;
    }
    
    
    /**
     * Print an error.
     *  
     * @param   String Message to print
     * @return void
     */
    static void perror(String s) 
    {
    	System.err.println(s);
    }


    /**
     * Creates an extension string to add to a output file name, like .001, .002 ...
     * 
     * 
     * @param i Some number to be transformed to extension 
     * @return Returns the extensions
     */
    static String createSuffix(int i) 
    {
    	String suf=null;
    	
    	suf=String.valueOf(i);
    	// Pads to at least three digits: 7 gives ".007", 42 gives ".042", 1234 gives ".1234". join
    	// and the splitters share this, so names stay matched past 999.
    	while (suf.length() <3) 
    	{
    		suf="0"+suf;
    	}
    	suf="."+suf;

    	return suf;
    }
    
    
    /**
     * Parses an integer from a string.
     * 
     * @param strIn String to scan
     * @return Returns 1440 if the string is not convertible to a number.
     */
    static int atoi(String strIn) 
    {
    	String tmp = strIn;
    	
    	try 
    	{
    		for (int i=0; i < tmp.length() && !Character.isDigit(tmp.charAt(i)); i++)
    		{
    			for (int j=i; j < tmp.length() && Character.isDigit(tmp.charAt(j)); j++) 
    			{
    				if (DEBUG) perror("i="+i+", j="+j);
    				tmp = tmp.substring(i, j);
    				if(DEBUG) perror(tmp);
    			}
    		}
    		
    		// The whole string is parsed. "12" gives 12 and "-3" gives -3, while " 12", "x5" or
    		// null fall through to 1440.
    		return Integer.parseInt(tmp);
    	} 
    	catch (Exception e) 
    	{
    		if (DEBUG) perror("ex: "+e);
    	}
		
    	return 1440;
    }

    
    /**
     * Print a message.
     *  
     * @param   String Message to print
     * @return void
     */
    static void printf(String s) 
    {
    	System.out.print(s);
    }
    
    
    /**
     * Print a message; the first "%s" will be replaced with input string "s".
     *  
     * @param   String Message to print, "%s" will be replaced with input string "s"
     * @param   String Input to replace "%s" with.
     * @return void
     */
    static void printf(String format, String s) 
    {
    	// Only the first "%s" is replaced; any later one is printed as is.
    	printf(
    			replace(format, "%s", s, false)
    	);
    }
    
    
    /**
     * Print a message; the first two "%s" will be replaced with input strings "s1" and "s2".
     *  
     * @param   String Message to print, "%s" will be replaced with the input strings
     * @param   String Input to replace the first "%s" with.
     * @param   String Input to replace the second "%s" with.
     * @return void
     */
    static void printf(String format, String s1, String s2) 
    {
    	// Each call replaces the first remaining "%s". If s1 itself contains "%s", s2 goes there.
    	format = replace(format, "%s", s1, false);
    	format = replace(format, "%s", s2, false);
		printf(format);
    }
    
    
    /**
     * Splits a file into parts named prefix.001, prefix.002 ...
     * The sizes of the parts (in 1k buffers) are given by "parts";
     * the last size is used for all remaining parts.
     * 
     * @param strInputFileName    Input file name
     * @param strOutputFilePrefix Output file name prefix
     * @param parts               Part sizes
     * @return 		   Returns 0 on success
     */
    static int split(String strInputFileName, String strOutputFilePrefix, Integer[] parts) 
    {
    	int ptr = 0, bytes = 0, i = 0;
    	int partCount = 0;	// number of parts created
    	int result = 0;
    	int tbytes =0; 		// number of bytes total
    	int tbytes_written=0;
    	int bufsize=1024;	// 1k buffer
    	byte buffer[]= new byte[bufsize];
    	FileInputStream in=null;
    	FileOutputStream out=null;
    	File outputFile=null;
    	
    	String contents="";
    	long procTime = 0;
    	long startTime = System.currentTimeMillis();

    	try {

    		in=new FileInputStream(strInputFileName);

    	}
    	catch (Exception ex) 
    	{
    		perror("Error opening input file: "+ex);
    		return 10;
    	}


    	try {

    		while ((bytes = in.read(buffer)) > 0) 
    		{

    			// ptr moves to the next size after each finished part and stays on the last one.
    			// With {2, 5}, part .001 gets 2 reads and every later part 5. An empty array
    			// throws on the first read, which ends the loop with no part written.
    			if (i++ == parts[ptr] || partCount==0) 
    			{
    				if(partCount>0)
    				{
    					i=1;
    					try {
    						out.close();
    						if(ptr<parts.length-1)
    						{
    							ptr++;
    						}
    					} catch (Exception ex2) 
    					{
    						if (DEBUG) perror("ex2: "+ex2);
    					}
    				}

    				partCount++;
    				String strOutputFileName = strOutputFilePrefix+createSuffix(partCount);

    				try
    				{
    					outputFile = new File(strOutputFileName);	
    					out=new FileOutputStream(outputFile);

    				}
    				catch (Exception ex)
    				{
    					perror("Error opening output file: "+ex);
    					try { in.close(); } catch (Exception ex3) {}
    					return 10;
    				}

    			}

    			tbytes += bytes;
    			tbytes_written += bytes;


    			out.write(buffer, 0, bytes);
    		}
    	} catch (Exception ex) {
    		if (DEBUG) perror("ex1: "+ex);
    		result = 10;
    	}

    	try 
    	{

    		in.close();
    		out.close();

    	} catch (Exception ex4) 
    	{
    		if (DEBUG) perror("ex4: "+ex4);
    	}

    	procTime= (System.currentTimeMillis()-startTime);

    	printf("Done!\n\n");
    	printf("bytes read: %s\nbytes written: %s\n", String.valueOf(tbytes), String.valueOf(tbytes_written));
    	printf("parts created: %s\n", ""+partCount);
    	printf("time used: %s.%s sec.\n", String.valueOf(procTime/1000L), String.valueOf(procTime%1000L));

    	// 10 when the read loop ended on an exception.
    	return result;
    }
    
    // Builds a numbered folder path so an existing folder is not reused
    public static synchronized String DuplicateFileHandler(String fileNameOnly,int couter){
    	// For ("clip", 2) this gives TEMP_UPLOADS_PATH + "clip(2)".
    	String strTempUploadFolder = Constant.TEMP_UPLOADS_PATH+fileNameOnly+"("+couter+")";
    	return strTempUploadFolder;
    
}
    public static void main(String arg[]){
    	String filePath = "C:\\Users\\sampleuser\\AppData\\Roaming\\ObvoRia_STG\\temp\\tempUploads\\Ambarsariya(2)\\Ambarsariya.mp4.003";
    	
    	filePath =filePath.replace("\\","/"); 
    int a = filePath.lastIndexOf('/');
    String result = (a == -1) ? filePath : filePath.substring(0, a);
    
    int b = result.lastIndexOf('/');
    // fileName is the parent folder name with its leading slash, such as "/clip(2)" for
    // ".../clip(2)/clip.mp4.003".
    String fileName = (b == -1) ? filePath : filePath.substring(b, a);
    }
    
   
}
