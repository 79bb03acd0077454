/*
 * Stand-in for the program's databank server (the SB drive), which can't be had. It speaks the
 * socket protocol the client's NIO / RemoteMethod / PeacockDriveClient use: one Java-serialized
 * request map per connection; on the app port a ZIP-wrapped reply map, on the read port a plain
 * reply map followed by the raw file bytes, on the write port a plain reply map after which the
 * client sends the raw file bytes until it closes. Files are kept in the data folder; access
 * tokens are the ones the backend stand-in issues for SBDRIVE accounts (its token file) or the
 * ones getAccessToken handed out.
 */
package standin.databank;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class DataBankServer {
	private static Logger log = Logger.getLogger(DataBankServer.class);

	private static final ObjectInputFilter REQUEST_FILTER = ObjectInputFilter.Config.createFilter(
			"maxdepth=10;java.util.HashMap;java.util.ArrayList;java.util.Map$Entry;java.lang.*;!*");

	private final FileStore store;
	private final ServerSocket[] serverSockets = new ServerSocket[3];

	public DataBankServer(File dataDir, File backendDataDir) throws IOException {
		store = new FileStore(dataDir, backendDataDir);
	}

	/**
	 * Usage: DataBankServer dataDir backendDataDir [readPort writePort appPort]
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: standin.databank.DataBankServer <dataDir> <backendDataDir> [readPort writePort appPort]");
			System.exit(2);
		}
		int readPort = args.length > 2 ? Integer.parseInt(args[2]) : 9091;
		int writePort = args.length > 3 ? Integer.parseInt(args[3]) : 9092;
		int appPort = args.length > 4 ? Integer.parseInt(args[4]) : 9093;
		new DataBankServer(new File(args[0]), new File(args[1])).start(readPort, writePort, appPort);
		log.info("databank stand-in listening on read " + readPort + ", write " + writePort + ", app " + appPort);
	}

	public void start(int readPort, int writePort, int appPort) throws IOException {
		int[] ports = { readPort, writePort, appPort };
		for (int i = 0; i < ports.length; i++) {
			final int kind = i;
			serverSockets[i] = new ServerSocket(ports[i], 50, InetAddress.getByName("127.0.0.1"));
			final ServerSocket serverSocket = serverSockets[i];
			Thread acceptor = new Thread(() -> {
				while (!serverSocket.isClosed()) {
					try {
						Socket socket = serverSocket.accept();
						new Thread(() -> handle(kind, socket)).start();
					} catch (IOException e) {
						if (!serverSocket.isClosed())
							log.error("accept: " + e);
					}
				}
			}, "databank-" + ports[i]);
			acceptor.start();
		}
	}

	public void stop() throws IOException {
		for (ServerSocket serverSocket : serverSockets)
			if (serverSocket != null)
				serverSocket.close();
	}

	private void handle(int kind, Socket socket) {
		try (Socket s = socket) {
			ObjectInputStream ois = new ObjectInputStream(s.getInputStream());
			ois.setObjectInputFilter(REQUEST_FILTER);
			Map<?, ?> request = (Map<?, ?>) ois.readObject();
			List<?> params = (List<?>) request.get("params");
			String method = (String) params.get(0);
			log.info("client " + request.get("client") + " calls " + method + " (port kind " + kind + ")");
			if (kind == 0)
				handleRead(s, method, params);
			else if (kind == 1)
				handleWrite(s, method, params);
			else
				handleApp(s, method, params);
		} catch (Exception e) {
			log.error("request failed: " + e, e);
		}
	}

	private void handleApp(Socket socket, String method, List<?> params) throws IOException {
		HashMap<String, Object> reply = new HashMap<String, Object>();
		try {
			reply.put("response", store.call(method, params));
		} catch (Exception e) {
			log.info(method + " refused: " + e.getMessage());
			reply.put("lastError", e.getMessage());
		}
		ZipOutputStream zos = new ZipOutputStream(socket.getOutputStream());
		zos.putNextEntry(new ZipEntry("response"));
		ObjectOutputStream oos = new ObjectOutputStream(zos);
		oos.writeObject(reply);
		oos.flush();
		try {
			zos.closeEntry();
			zos.finish();
			zos.flush();
		} catch (IOException e) {
			// the client closes as soon as it has read the entry
		}
	}

	/**
	 * downloadFile(token, fileId, offset), downloadFileFromCollection(token, collectionId, fileId,
	 * contextId, offset), getFile(db, table, row, folder, fileId): reply, then the bytes.
	 */
	private void handleRead(Socket socket, String method, List<?> params) throws IOException {
		String fileId;
		long offset = 0;
		FileStore.Blob blob = null;
		HashMap<String, Object> reply = new HashMap<String, Object>();
		try {
			if ("downloadFile".equals(method)) {
				store.checkToken((String) params.get(1));
				fileId = (String) params.get(2);
				offset = ((Number) params.get(3)).longValue();
			} else if ("downloadFileFromCollection".equals(method)) {
				store.checkToken((String) params.get(1));
				fileId = (String) params.get(3);
				offset = ((Number) params.get(5)).longValue();
			} else if ("getFile".equals(method)) {
				fileId = (String) params.get(5);
			} else {
				throw new Exception("Unknown read method: " + method);
			}
			blob = store.openForRead(fileId, offset);
		} catch (Exception e) {
			log.info(method + " refused: " + e.getMessage());
			reply.put("lastError", e.getMessage());
		}
		OutputStream out = socket.getOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(reply);
		oos.flush();
		if (blob != null) {
			try (InputStream in = blob.in) {
				in.transferTo(out);
			}
			out.flush();
		}
	}

	/**
	 * uploadFile(token, fileId, offset): reply, then the client's bytes until it closes.
	 */
	private void handleWrite(Socket socket, String method, List<?> params) throws IOException {
		HashMap<String, Object> reply = new HashMap<String, Object>();
		String fileId = null;
		long offset = 0;
		Object lock = null;
		try {
			if (!"uploadFile".equals(method))
				throw new Exception("Unknown write method: " + method);
			store.checkToken((String) params.get(1));
			fileId = (String) params.get(2);
			offset = ((Number) params.get(3)).longValue();
			lock = store.lockFor(fileId);
			store.checkWritable(fileId, offset);
		} catch (Exception e) {
			log.info(method + " refused: " + e.getMessage());
			reply.put("lastError", e.getMessage());
			lock = null;
		}
		if (lock == null) {
			writePlainReply(socket, reply);
			return;
		}
		// getFileInfo waits on the same lock, so it answers after the body is stored
		synchronized (lock) {
			writePlainReply(socket, reply);
			store.receive(fileId, offset, socket.getInputStream());
		}
	}

	private void writePlainReply(Socket socket, HashMap<String, Object> reply) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
		oos.writeObject(reply);
		oos.flush();
	}
}
