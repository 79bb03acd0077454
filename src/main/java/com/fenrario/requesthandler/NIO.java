/*
 * Sends requests from this client to a remote server over plain sockets, opening a new connection
 * for each request and using Java serialization for a map that holds the client name, a parameter
 * list and, for general calls, the context as JSON. General calls go through sendRequest, which
 * closes the socket once the reply is read. Read and write requests use their own ports and, when
 * the reply has no lastError, hand the still-open socket back in the reply so the caller can
 * stream data. getSocket retries failed connects and records the socket in clientSocket, which
 * closeConnection and prepareAbort later use to stop a transfer.
 */
package com.fenrario.requesthandler;

import com.google.gson.Gson;
import com.obvoria.databank.client.nio.AppConstants;
import com.obvoria.databank.client.nio.Config;
import com.obvoria.databank.client.pojo.SBContext;
import com.obvoria.databank.client.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class NIO<T> {

    private static Logger log = Logger.getLogger(NIO.class);

    Socket clientSocket = null;
    private SBContext ctx;
    /**
     * Number of retries after the first failed connect in getSocket; with 5, up to six attempts
     * are made.
     */
    private int retryCounter = 5;
    /**
     * Identifies the transfer; prepareAbort looks for a marker file named abort_ followed by this
     * value.
     */
    protected  String fileID;
    /**
     * Set to true by closeConnection once it closes the socket; nothing in this class sets it back
     * to false.
     */
    protected boolean paused = false;
    private boolean done = false;

    public SBContext getCtx() {
        return ctx;
    }

    public void setCtx(SBContext ctx) {
        this.ctx = ctx;
    }

    /**
     * Polled to cancel a transfer: if the marker file exists the connection is closed, and the
     * file is removed only when closeConnection reports true, so the marker stays when that is
     * false or the close throws.
     */
    protected void prepareAbort() throws IOException {
        String filePath = AppConstants.ABORT_DIR_PATH + "abort_" + fileID;
        File abortFile = new File(filePath);
        if (abortFile.exists()) {
            Boolean closed = closeConnection();
            if (closed)
                abortFile.delete();
        }
    }

    /**
     * Returns the paused flag rather than whether this call closed anything, so it is also true
     * when an earlier call already closed the socket, and false when there is no connected socket
     * and paused was never set.
     */
    protected Boolean closeConnection() throws IOException {
        if (clientSocket != null && clientSocket.isConnected()) {
            clientSocket.close();
            setPaused(true);
        }
        return isPaused();
    }

    /**
     * Counts down a local copy so retryCounter itself is untouched. Trace with 5: failures while
     * attemptsLeft is 5, 4, 3, 2 and 1 each wait 10 seconds and retry; the sixth failure sees 0
     * and rethrows, so at most six attempts and 50 seconds of waiting. An interrupt during the
     * wait ends retrying at once.
     */
    private Socket getSocket(int port) throws Exception {
        int attemptsLeft = retryCounter;
        while (true) {
            try {
                // Kept in the field as well so closeConnection can close a socket opened by this
                // instance.
                clientSocket = new Socket(Config.hostName, port);
                return clientSocket;
            } catch (IOException e) {
                if (attemptsLeft-- <= 0)
                    throw e;
                System.out.println("Connection error:" + e.getMessage() + "\nRetrying in 10sec again.");
                e.printStackTrace();
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e1) {
                    System.out.println("Error Code: NIO.java: 3");
                    e1.printStackTrace();
                    throw e1;
                }
            }
        }
    }

    /**
     * Opens a fresh socket to the application port, writes the request map and reads the reply
     * through Util.getZipOis, while read and write requests use Util.getOis. The socket is always
     * closed in finally, so nothing in the reply refers to it; any failure is printed and
     * rethrown.
     */
    public Map<String, Object> sendRequest(ArrayList<Object> requestParam) throws Exception {
        Map<String, Object> responseMap = null;
        Socket socketChannel = null;

        try {
            socketChannel = getSocket(Config.appPort);

            Map<String, Object> requestMapObj = new HashMap<>();
            requestMapObj.put("client", Config.appName);
            requestMapObj.put("params", requestParam);
            // The context travels as a JSON string, not as a serialized object; Gson turns a null
            // ctx into the JSON text null.
            requestMapObj.put("SBContext", new Gson().toJson(ctx));

            ObjectOutputStream oos = Util.getOos(socketChannel);
            oos.writeObject(requestMapObj);
            // The flush makes sure the server has the full request before this side blocks waiting
            // for the reply.
            oos.flush();
            responseMap = (Map<String, Object>) Util.getZipOis(socketChannel).readObject();
        } catch (Exception ex) {
            System.out.println("Error Code: NIO.java: 1");
            ex.printStackTrace();
            throw ex;
        } finally {
            if (socketChannel != null)
                socketChannel.close();
        }
        return responseMap;
    }

    /**
     * Rejects a null parameter list before connecting. Unlike the other senders it catches every
     * exception and returns null; the socket is closed in finally unless it was handed over.
     */
    public Map<String, Object> sendReadRequest(ArrayList<Object> requestParam) throws Exception {
        Map<String, Object> responseMap = null;
        Socket socketChannel = null;

        try {
            if (requestParam == null) {
                throw new Exception("requestParam is null");
            }
            socketChannel = getSocket(Config.readPort);

            Map<String, Object> requestMapObj = new HashMap<>();
            requestMapObj.put("client", Config.appName);
            requestMapObj.put("params", requestParam);

            ObjectOutputStream oos = Util.getOos(socketChannel);
            oos.writeObject(requestMapObj);
            oos.flush();
            responseMap = (Map<String, Object>) Util.getOis(socketChannel).readObject();
            // Only an error-free reply passes ownership of the socket to the caller, who must then
            // close it; when lastError is present the socket is closed in finally.
            if (responseMap.get("lastError") == null) {
                responseMap.put("socketChannel", socketChannel);
                // the caller reads from the socket, so it must stay open
                socketChannel = null;
            }
        } catch (Exception ex) {
            System.out.println("Error Code: NIO.java: 1");
            ex.printStackTrace();
            return null;
        } finally {
            if (socketChannel != null)
                socketChannel.close();
        }
        return responseMap;
    }

    /**
     * Same exchange as sendReadRequest but on the write port, and failures are rethrown instead of
     * becoming a null result.
     */
    public Map<String, Object> sendWriteRequest(ArrayList<Object> requestParam) throws Exception {
        Map<String, Object> responseMap = null;
        Socket socketChannel = null;

        try {
            System.out.println("sending write request...");
            socketChannel = getSocket(Config.writePort);

            Map<String, Object> requestMapObj = new HashMap<>();
            requestMapObj.put("client", Config.appName);
            requestMapObj.put("params", requestParam);
            System.out.println("getting stream..........");
            ObjectOutputStream oos = Util.getOos(socketChannel);
            System.out.println("sending data...........");

            oos.writeObject(requestMapObj);
            System.out.println("data sent......");
            oos.flush();
            responseMap = (Map<String, Object>) Util.getOis(socketChannel).readObject();
            if (responseMap.get("lastError") == null) {
                responseMap.put("socketChannel", socketChannel);
                // the caller writes to the socket, so it must stay open
                socketChannel = null;
            }
        } catch (Exception ex) {
            System.out.println("Error Code: NIO.java: 1");
            ex.printStackTrace();
            throw ex;
        } finally {
            if (socketChannel != null)
                socketChannel.close();

        }
        return responseMap;
    }

    /**
     * The server returns the size as a string; a non-numeric or null reply makes parseLong throw
     * NumberFormatException.
     */
    private long getFileSize(String dbName, String tableName, String rowID, String folderPath) throws Exception {
        RemoteMethod sizeOfFile = new RemoteMethod("getFileSize");
        sizeOfFile.addParam(dbName);
        sizeOfFile.addParam(tableName);
        sizeOfFile.addParam(rowID);
        sizeOfFile.addParam(folderPath);
        //Hit the server
        return Long.parseLong((String) sizeOfFile.call(ctx));
    }

    /**
     * Starts readCall on a background thread and returns at once, so the caller gets the
     * RemoteMethod before the server has answered. The stream that readCall returns stays inside
     * that thread, and exceptions there are only printed.
     */
    private RemoteMethod getFile(String dbName, String tableName, String rowID, String folderPath, String fileID) {
        RemoteMethod remoteMethod = new RemoteMethod("getFile");
        remoteMethod.addParam(dbName);
        remoteMethod.addParam(tableName);
        remoteMethod.addParam(rowID);
        remoteMethod.addParam(folderPath);
        remoteMethod.addParam(fileID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    remoteMethod.readCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return remoteMethod;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

}
