/*
 * Builds one remote invocation as a parameter list whose first element is the method name,
 * followed by the arguments in the order they were added. Each call sends that list through a
 * fresh NIO instance. call returns the reply's response value directly or, given a class, decoded
 * from JSON; readCall and writeCall instead return a stream of the socket that NIO leaves open.
 * Each entry point stores the server's lastError and throws it as an exception when it has more
 * than one non-blank character.
 */
package com.fenrario.requesthandler;

import com.google.gson.Gson;
import com.obvoria.databank.client.pojo.SBContext;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;

public class RemoteMethod<T> {
    private ArrayList<Object> paramList = new ArrayList<>();
    /**
     * Holds the error text from the latest reply; null when the server sent none.
     */
    public String lastError;

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public RemoteMethod(String methodName) {
        paramList.add(methodName);
    }

    public void addParam(Object param) {
        paramList.add(param);
    }

    /**
     * Sends the object as a JSON string built with its runtime class; a null pojo throws
     * NullPointerException at getClass.
     */
    public void addPOJO(Object pojo) {
        String jsonString = new Gson().toJson(pojo, pojo.getClass());
        paramList.add(jsonString);
    }

    public T call(SBContext ctx) throws Exception {
        NIO nio = new NIO();
        nio.setCtx(ctx);
        Map<String, Object> responseMap = nio.sendRequest(paramList);
        lastError = (String) responseMap.get("lastError");
        printLastError();
        // Only errors longer than one character after trimming are thrown; a one-character error
        // such as x is printed, but the response is still returned.
        if (lastError != null && lastError.trim().length() > 1) {
            throw new Exception(lastError);
        }
        // Unchecked cast: a mismatched type fails only where the caller uses the value.
        return (T) responseMap.get("response");
    }

    public T call(Class cls, SBContext ctx) throws Exception {
        NIO nio = new NIO();
        nio.setCtx(ctx);
        Map<String, Object> responseMap = nio.sendRequest(paramList);
        lastError = (String) responseMap.get("lastError");
        printLastError();
        if (lastError != null && lastError.trim().length() > 1) {
            throw new Exception(lastError);
        }
        // A short error that was not thrown still skips decoding and yields null.
        if (lastError != null)
            return null;
        return (T) new Gson().fromJson((String) responseMap.get("response"), cls);
    }

    /**
     * No context is set because the read request does not send one. Nothing in these classes
     * closes the socket behind the returned stream, so the caller must close it when done.
     */
    public InputStream readCall() throws Exception {
        NIO nio = new NIO();
        Map<String, Object> responseMap = nio.sendReadRequest(paramList);
        lastError = (String) responseMap.get("lastError");
        printLastError();
        if (lastError != null && lastError.trim().length() > 1) {
            throw new Exception(lastError);
        }
        Socket socketChannel = (Socket) responseMap.get("socketChannel");
        return socketChannel.getInputStream();
    }

    public OutputStream writeCall() throws Exception {
        NIO nio = new NIO();
        Map<String, Object> responseMap = nio.sendWriteRequest(paramList);
        lastError = (String) responseMap.get("lastError");
        // Here the error is checked before printing, so unlike readCall an error that is thrown is
        // not printed first.
        if (lastError != null && lastError.trim().length() > 1) {
            throw new Exception(lastError);
        }
        printLastError();
        Socket socketChannel = (Socket) responseMap.get("socketChannel");
        return socketChannel.getOutputStream();
    }

    public void printLastError() {
        if (lastError != null && lastError.length() > 0) {
            System.out.println("lastError :" + lastError);
        }
    }

    /**
     * Standalone entry point that prints the runtime class of a new String; it uses no other
     * member.
     */
    public static void main(String[] args) {
        String s = new String();
        System.out.println(s.getClass());
    }

}
