/*
 * Runs a small HTTP proxy on the loopback address: the media player asks it for a local URL that
 * wraps a remote track URL, and the proxy either replays a complete cached file or downloads the
 * remote file while writing it both to the player and to a cache file. The constructor binds the
 * server socket, so getUrl works before start(); start(context) must still come first to supply
 * the context, preferences and resources, and it runs run() on its own thread. For each
 * connection, run() parses the request with StreamToMediaPlayerTask.processRequest() and, if it is
 * accepted, executes the task so that doInBackground streams the bytes. The accept loop and the
 * tasks share lastPath, lastPathCompleted, fetching, isOffline and deleteCached, and report status
 * and errors through the Messenger.
 */
package com.tencent.jooxlite.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.exceptions.CacheDisabledException;
import com.tencent.jooxlite.exceptions.ForbiddenException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.service.helpers.StreamSelector;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.HashUtils;
import com.tencent.jooxlite.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;

public class StreamProxy implements Runnable {
    private final String TAG;
    /**
     * Receives everything sendMessage posts; only the Messenger constructor assigns it.
     */
    public Messenger mMessenger;
    /**
     * Counts accepted connections; each task uses the current count in its log tag.
     */
    public int clientAttemptCounter;

	public CachedTrackFactory cachedTrackFactory;
    /**
     * Path of the most recent request, shared by all tasks so processRequest can tell whether a
     * request repeats the previous one.
     */
    public String lastPath;
    /**
     * Set after any task leaves its streaming loop and cleared when a request differs from the
     * previous one; while true, doInBackground will consider the local file even if the cache
     * record is incomplete.
     */
    public boolean lastPathCompleted;
	/**
	 * True from the start of a remote download until its streams are closed.
	 */
	public boolean fetching;
	/**
	 * Refreshed from NetworkUtils each time a client connects, before that client's request is
	 * parsed.
	 */
	public boolean isOffline;
    
	/**
	 * Inclusive port range that create_server_socket scans, lowest first.
	 */
	private static final int SERVER_START_PORT = 4444;
	private static final int SERVER_END_PORT = 9999;
	private static final boolean alwaysRespond206 = false;

	/**
	 * Preference keys read from sharedprefs: auto-delete after play, downloads over mobile data,
	 * and the cache directory.
	 */
	private static final String deleteCachedKey = "SETTINGS_DELETE_PLAYED_CACHE";
	private static final String mobileDataKey = "SETTINGS_DOWNLOAD_VIA_MOBILE_DATA";
	private static final String locationKey = "SETTINGS_MUSIC_LOCATION";

    private static final String TAGBASE = "StreamProxy";

	private Context mContext;
	private ServerSocket socket;
	private int localPort;
	private Thread thread;
	private boolean isRunning;
	/**
	 * Read from preferences just before each accepted task executes; when true, a task that
	 * finishes streaming throws CacheDisabledException so its cache file and record are removed.
	 */
	public boolean deleteCached;
	public String localProtocol;
	/**
	 * Cache directory that processRequest resolves from preferences, with a trailing "/" so a file
	 * name can be appended directly.
	 */
	public String storageLocation;
	
	public InputStream silentStream;

	private SharedPreferences sharedprefs;
	
	private Resources resources;

	/**
	 * Packs the four values into a Message for mMessenger; a RemoteException is logged, not
	 * rethrown, so delivery failures never stop streaming.
	 */
	private void sendMessage(int what, int arg1, int arg2, Object obj) {
		Message msg = Message.obtain(null, what, arg1, arg2, obj);
		try {
			mMessenger.send(msg);
		} catch (RemoteException e) {
			log.e(TAGBASE, "Error sending message: " + e.getMessage());
		}
	}

	//Default mime type (when we are streaming and don't have access to the actual mime type
	public String defaultMimeType;

	/**
	 * Both constructors set the same defaults and bind the socket at once, so a port is known
	 * before start() is called.
	 */
	public StreamProxy() throws IOException {
		TAG = TAGBASE;
		isOffline = false;
		clientAttemptCounter = 0;
		deleteCached = false;
		fetching = false;
		lastPathCompleted = false;
    	localProtocol = "http";
    	defaultMimeType = "audio/ogg";
		cachedTrackFactory = new CachedTrackFactory();
		
		initStreamProxy();
    }	

	/**
	 * Same as the no-argument constructor, but keeps the Messenger that sendMessage posts to.
	 */
	public StreamProxy(Messenger messenger) throws IOException {
		TAG = TAGBASE;
		mMessenger = messenger;
		isOffline = false;
		clientAttemptCounter = 0;
		deleteCached = false;
		fetching = false;
		lastPathCompleted = false;
    	localProtocol = "http";
    	defaultMimeType = "audio/ogg";
		cachedTrackFactory = new CachedTrackFactory();
		
		initStreamProxy();
    }

	/**
	 * Returns a socket on the first port in 4444..9999 that binds, trying each in order; a backlog
	 * of 0 lets ServerSocket use its default queue length.
	 */
	public ServerSocket create_server_socket(InetAddress local_address) throws IOException {
		for (int port = SERVER_START_PORT; port<=SERVER_END_PORT; ++port) {
			try {
				return new ServerSocket(port, 0, local_address);
			} catch (java.io.IOException ex) {
				continue; // try next port
			}
		}
		// if the program gets here, no port in the range was found
        throw new IOException("no free port found in the requested range");
	}

	public String getUrl(String path, String trackId, String quality, String playlistId, String playlistType)throws SocketException {
		return getUrl(path, trackId, quality, null, playlistId, playlistType);
	}

	public String getUrl(String path, String trackId, String quality, String file_size, String playlistId, String playlistType) throws SocketException {
		
		if (socket.isClosed()) {
            throw new SocketException("StreamProxy socket is closed");
		}
		
		String ip = socket.getInetAddress().toString();

		String url = "";
		if (trackId != null) {
			try {
		        trackId = URLEncoder.encode(trackId, "UTF-8");
		    } catch(UnsupportedEncodingException e) {
		        // UTF-8 is a charset every Java platform must support, so this branch is not
		        // expected to run.
		        throw new RuntimeException(e.getCause());
		    }
			url = url + trackId;		

			if (path != null) {
				if (path.contains("?")) {
					return (new StringBuilder(this.localProtocol + ":/")
						.append(ip)
						.append(":")
						.append(localPort)
							.append("/")
							.append(path)
							.append("&trackId=")
							.append(url)
							.append("&fileSize=")
						.append(file_size)
						.append("&quality=")
						.append(quality)
						.append("&playlistId=")
						.append(playlistId)
						.append("&playlistType=")
						.append(playlistType))
						.toString();
				} else {
					return (new StringBuilder(this.localProtocol + ":/")
						.append(ip)
						.append(":")
						.append(localPort)
							.append("/")
							.append(path)
							.append("?trackId=")
							.append(url)
							.append("&fileSize=")
						.append(file_size)
						.append("&quality=")
						.append(quality)
						.append("&playlistId=")
						.append(playlistId)
						.append("&playlistType=")
						.append(playlistType))
						.toString();
				}
			}
		}

		// Reached when trackId or path is null: only the path is appended, with no metadata
		// parameters.
		String linkurl = (new StringBuilder(this.localProtocol + ":/")
				.append(ip)
				.append(":")
				.append(localPort)
				.append("/")
				.append(path))
				.toString();
		return linkurl;
	}

    public void initStreamProxy() throws IOException {
    	try {
            InetAddress server_addr = InetAddress.getByAddress(new byte[] {127,0,0,1});
            this.socket = this.create_server_socket(server_addr);
            socket.setSoTimeout(5 * 1000);
			localPort = socket.getLocalPort();
			log.d(TAG, "local port "+localPort);
        } catch (UnknownHostException e) {
        } catch (java.net.BindException bde) {
			log.e(TAG, "Bind exception " + bde.getMessage());
        } catch (IOException e) {
			log.e(TAG, "IOException initializing server", e);
            throw new IOException(e);
        }
    }
	
	/**
	 * Blocks until the first byte arrives, then reads only as many bytes as available() reports at
	 * that moment, in slices of at most 4096. The result is what has arrived so far, decoded with
	 * the platform default charset.
	 */
	public String readTextStreamAvailable(InputStream stream) throws IOException {
		int size = 4096;
		byte[] buffer = new byte[size];
		int slice_size = 0;
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream(size);
		int readByte = stream.read();
		bytestream.write(readByte);
		for (int left=stream.available(); left>0; left-=slice_size) {
			slice_size = Math.min(size, left);
			if((slice_size = stream.read(buffer, 0, slice_size))<=0) {
				throw new IOException("Unexpected end of stream");
			}
			else {
				bytestream.write(buffer, 0, slice_size);
			}
		}
		return new String(bytestream.toByteArray());
	}

	@Override
	public void run() {
	    Looper.prepare();
        isRunning = true;
        while (isRunning) {
            try {
                if (socket == null) {
                    break;
                }
                // Blocks for at most 5 seconds; a timeout is caught below and the loop re-checks
                // isRunning.
                Socket client = socket.accept();
                if (client == null) {
                    continue;
                }
				isOffline = NetworkUtils.isOffline(mContext);
				clientAttemptCounter++;
				log.d(TAG, "client " + clientAttemptCounter + " connected");
				StreamToMediaPlayerTask task = new StreamToMediaPlayerTask(client, clientAttemptCounter);
				// The request is parsed on this thread, so one client's headers are read and
				// checked before the next accept().
				boolean songAvailable = task.processRequest();
				if (songAvailable) {
					deleteCached = sharedprefs.getBoolean(deleteCachedKey, false);
					task.execute();
				} else {
					log.d(TAG, "client " + clientAttemptCounter + " rejected");
					// A rejected request gets a 500 response and its socket is closed.
					streamError(client);
				}
            } catch (SocketTimeoutException e) {
                // Do nothing
            } catch (SocketException e) {
                // socket.close() called, do nothing
            } catch (IOException e) {
				log.e(TAG, "Error connecting to client", e);
            }
        }
		log.d(TAG, "Proxy interrupted. Shutting down.");
	}

	/**
	 * Serves one player connection: processRequest() fills the fields from the request line,
	 * headers and query, and doInBackground() picks the local or remote source and streams it.
	 */
	public class StreamToMediaPlayerTask extends AsyncTask<String, Void, Integer> {
		private final String TAG;
		public Socket client = null;
		public String mimeType;
		public int fileSize;
		public String remotePath;
		public String localPath;
		/**
		 * Byte offset taken from the Range header; 0 means the whole file is served.
		 */
		public long cbSkip;
		public long lastCbSkip;
		public URL remoteUrl;
		public CachedTrack cachedTrack;
		public String trackId;
		public String quality;
		public String playlistId;
		public String playlistType;
		public String fileSizeString;

		public StreamToMediaPlayerTask(Socket clientarg, int taskNumber) {
			mimeType = defaultMimeType;
			fileSize = 0;
			remotePath = "";
			localPath = "";
			trackId = "";
			quality = "";
			playlistId = "";
			playlistType = "";
			cbSkip = 0;
			lastCbSkip = 0;
			client = clientarg;
			TAG = TAGBASE + taskNumber;
		}

		/**
		 * Deletes the cache file and then its database record; it requires cachedTrack to be
		 * non-null.
		 */
		public void cleanupCacheFile() {
			log.d(TAG, "Cleaning up cached files");
			if (this.cachedTrack.getCachedFilename() != null) {
				File f = new File(this.cachedTrack.getCachedFilename());
				f.delete();
			}

			cachedTrackFactory.delete(this.cachedTrack);
		}

		/**
		 * skip() may return 0 before the end of the stream, so one byte is read instead: -1 means
		 * EOF, otherwise it counts as one skipped byte. Example: skipAmount 100, skip returns 0
		 * and read returns a byte, so skipped becomes 1 and the loop continues.
		 */
		public long forceSkip(InputStream in, long skipAmount) throws IOException {
			long skipped = 0;
			long skip;
			while (skipped < skipAmount) {
				if ((skip = in.skip(skipAmount - skipped)) == 0) {
					if (in.read() == -1) { // EOF
						throw new EOFException();
					}
					skip = 1;
				}
				skipped += skip;
			}
			return skipped;
		}

		/**
		 * Returns false to make run() answer with a 500. It accepts only GET requests whose path
		 * is an absolute URL and whose cache path resolves inside the storage directory.
		 */
		public boolean processRequest() {
			String headers = "";
			try {
				headers = readTextStreamAvailable(client.getInputStream());
			} catch (IOException e) {
				log.e(TAG, "Error reading HTTP request header from stream:", e);
				return false;
			}
			log.d(TAG, "Headers : " + headers);
			String lines[] = headers.split("\n");
			String request = lines[0];
			if (!request.startsWith("GET ")) {
				log.e(TAG, "Only GET is supported");
				return false;
			}
			remotePath = request.substring(4);
			int stopIndex = remotePath.indexOf(' ');
			remotePath = stopIndex != -1 ? remotePath.substring(1, stopIndex) : remotePath;
			for (String headerLine : lines) {
				// Example: "Range: bytes=500-" becomes "500-", is cut at the dash and gives cbSkip
				// 500; only the start of the range is used.
				if (headerLine.startsWith("Range: bytes=")) {
					log.d(TAG, "Range requested " + headerLine);
					headerLine = headerLine.substring(13);
					int pos = headerLine.indexOf('-');
					if (pos > 0) {
						headerLine = headerLine.substring(0, pos);
					}
					cbSkip = Long.parseLong(headerLine);
				}
			}

			/*
			 * Check whether this request repeats the previous path and range.
			 */      
			if (StreamProxy.this.lastPath != null) {
				if ((StreamProxy.this.lastPath.equals(this.remotePath)) && (this.lastCbSkip == this.cbSkip)) {
					log.d(TAG, "Just saw this request. Maybe streaming already");
				} else {
					// A different path or offset means any earlier completion no longer applies to
					// this request.
					StreamProxy.this.lastPathCompleted = false;
				}
			}
			StreamProxy.this.lastPath = this.remotePath;
			this.lastCbSkip = this.cbSkip;

			log.d(TAG, "remotePath " + remotePath);

			try {
				remoteUrl = new URL(remotePath);
			} catch (MalformedURLException e) {
				log.e(TAG, "processRequest: "+e.getMessage());
				return false;
			}

			String fileName = "";
			// HttpUrl.parse returns null for anything other than an http or https URL; the
			// metadata fields then keep their defaults and localPart stays empty.
			HttpUrl params = HttpUrl.parse(remotePath);
			String localPart = "";
			this.fileSizeString = "";

			if (params != null) {
				this.trackId = params.queryParameter("trackId");
				this.quality = params.queryParameter("quality");
				this.playlistId = params.queryParameter("playlistId");
				this.playlistType = params.queryParameter("playlistType");

				this.fileSizeString = params.queryParameter("fileSize");
				// getUrl writes the text "null" when it has no size, so that value is treated as
				// absent.
				if (this.fileSizeString != null && this.fileSizeString.equals("null")) {
					this.fileSizeString = null;
				}
				fileName = params.queryParameter("fileName");

				int segSize = params.pathSegments().size();
				String lastSegment = (String) params.pathSegments().get(segSize - 1);
				// Example: local name "<hex of trackId>_high_a.ogg" for quality "high" and last
				// path segment "a.ogg".
				localPart = HashUtils.stringToHexString(trackId) + "_" + quality + "_" + lastSegment;
			}

			if (this.fileSizeString != null && !this.fileSizeString.isEmpty()) {
				this.fileSize = Integer.valueOf(this.fileSizeString);
			}

			if (this.trackId != null && !this.trackId.isEmpty()) {

				// Fall back to a local name built from the track id and quality
				if (localPart.isEmpty()) {
					localPart = HashUtils.stringToHexString(trackId) + "_" + quality;
				}

				// Looks up any earlier cache record for this track and quality; its progress
				// decides below whether the file is complete.
				this.cachedTrack = cachedTrackFactory.getByTrackIdAndQuality(this.trackId, this.quality);
			}

			/* Try a HEAD request to get the file length */
			if (fileSize <= 0) {
				// The HEAD request is sent only when no size is known, the device is online and no
				// completed cache record exists.
				if ((remoteUrl != null) && (!isOffline) && (this.cachedTrack == null || this.cachedTrack.getProgress() != 100)) {
					HttpURLConnection headConn = null;
					try {
						URL url = remoteUrl;
						headConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
						headConn.setRequestMethod("HEAD"); 
						headConn.connect();
						int responseCode = headConn.getResponseCode();
			            // always check HTTP response code first
			            if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM)
			                    || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
			                String location = headConn.getHeaderField("Location");
			                URL base = new URL(location);
			                
			                URL next = new URL(base, location);  // Deal with relative URLs
			                this.remoteUrl = new URL(next.toExternalForm());
			            }
			            // Compares references, so this is true only after the redirect branch has
			            // replaced remoteUrl; a second connection then fetches the target's
			            // length.
			            if (url != this.remoteUrl) {
							headConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(remoteUrl.openConnection());
							headConn.connect();
						}
					}
					catch (IOException e) {
						log.e(TAG, "processRequest: "+e.getMessage());
					}
					
					if (headConn != null) {
		                 // getContentLength returns -1 when the length is unknown, which leaves
		                 // fileSize at or below 0 so the cached size below is used.
		                 this.fileSize = headConn.getContentLength();
		                 headConn.disconnect();
					}
				}
			}

			// Falls back to the size stored in the cache record when neither the query nor the
			// server gave one.
			if (this.fileSize <= 0 && this.cachedTrack != null) {
				this.fileSize = this.cachedTrack.getFileSize();
			}

			if (fileName != null && !fileName.isEmpty()) {
				localPath = fileName;
			}

			// The preference is used only when it is an absolute path. Example: "/sdcard/Music"
			// becomes "/sdcard/Music/". When preferences are missing, storageLocation keeps its
			// earlier value.
			if (sharedprefs != null) {
				String location = sharedprefs.getString(locationKey, storageLocation);
				if (location != null && location.startsWith("/")) {
					storageLocation = location;
					if (!storageLocation.endsWith("/")) {
						storageLocation = new StringBuilder(storageLocation)
							.append("/")
							.toString();
					}
				}
				
				if (storageLocation == null) {
					storageLocation = FileUtils.getPrivateStorageDir();
				}
			}

			if (localPath == null || localPath.isEmpty()) {
				localPath = new StringBuilder()
					.append(storageLocation)
					.append(localPart)
					.toString();
			}

			// A fileName parameter or local name that resolves outside the storage directory, such
			// as one containing "..", makes the request fail.
			if (!isInsideStorageLocation(localPath)) {
				log.e(TAG, "Local path is outside the storage location: " + localPath);
				return false;
			}

			return true;
		}

		/**
		 * Compares canonical paths with the separator appended to the base. Example: base
		 * "/data/x" gives prefix "/data/x/", so "/data/x/f" passes and "/data/xy/f" does not. A
		 * resolution error counts as outside.
		 */
		private boolean isInsideStorageLocation(String path) {
			try {
				String base = new File(storageLocation == null ? "" : storageLocation).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				String prefix = base.endsWith(File.separator) ? base : base + File.separator;
				return target.startsWith(prefix);
			} catch (IOException e) {
				log.e(TAG, "Error resolving local path: " + e.getMessage());
				return false;
			}
		}

		@Override
		public Integer doInBackground(String... params) {
			// Allows network and disk I/O on this worker thread without StrictMode penalties.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

			// A positive size is needed because the response headers state it as Content-Length.
			if (fileSize <= 0) {
				log.e(TAG, "Remote file size is invalid");
				streamError(client);
				return 0;
			} else {
				log.d(TAG, "Remote file size is " + fileSize);
			}

			if (remoteUrl == null) {
				log.e(TAG, "Remote url is null");
				streamError(client);
				return 0;
			}
			if (localPath.isEmpty()) {
				log.e(TAG, "Local path is empty");
				streamError(client);
				return 0;
			}
			log.d(TAG, "Destination file: " + localPath);

			// The record is inserted before streaming with progress 0, so later lookups see an
			// unfinished download rather than nothing.
			if (this.trackId != null && !this.trackId.isEmpty() && this.cachedTrack == null) {
				log.d(TAG, "No cached track.  Creating and starting download");

				this.cachedTrack = new CachedTrack();
				this.cachedTrack.setCompleted(false);
				this.cachedTrack.setProgress(0);
				this.cachedTrack.setCachedFilename(localPath);
				this.cachedTrack.setFileSize(fileSize);
				this.cachedTrack.setQuality(this.quality);
				this.cachedTrack.setTrackId(this.trackId);
				this.cachedTrack.setPlaylistId(this.playlistId);
				this.cachedTrack.setPlaylistType(this.playlistType);

				cachedTrackFactory.insert(this.cachedTrack);
			}

			String headers;
			if (cbSkip > 0) {
				log.d(TAG, "Chose http range header");
				headers = new StringBuilder("HTTP/1.1 206 PARTIAL CONTENT\r\n")
					.append("Content-Length: ")
					.append(fileSize - cbSkip)
					.append("\r\n")
					.append("Content-Range: bytes ")
					.append(cbSkip)
					.append("-")
					.append(fileSize)
					.append("/*\r\n")
					.toString();
			} else {
				log.d(TAG, "Chose normal http header");
				headers = new StringBuilder("HTTP/1.1 200 OK\r\n")
					.append("Content-Length: ")
					.append(fileSize)
					.append("\r\n")
					.toString();
			}

			headers = new StringBuilder(headers)
					.append("Content-Type: ")
					.append(mimeType)
					.append("\r\n")
					.append("Connection: close")
					.append("\r\n")
					.append("Accept-Ranges: bytes")
					.append("\r\n")
					.append("\r\n")
					.toString();

			// The local file is used only when the record is missing or at 100 (or
			// lastPathCompleted is set), the file exists, and it is at least as long as the
			// fileSize query value (0 when absent). Example: fileSize 5000 with a 3000-byte file
			// means streaming from remote.
			boolean hasLocalFile = false;
			
			/*
			 * Only a missing or fully cached track may be served from the local file
			 */
			if ((this.cachedTrack == null) || (this.cachedTrack.getProgress() == 100)) {
				hasLocalFile = true;
			}
			if (StreamProxy.this.lastPathCompleted) {
				hasLocalFile = true;
			}			
			
			File fd = new File(localPath);
			long remoteFileSize = this.fileSizeString != null ? Long.valueOf(this.fileSizeString) : 0;
			log.d(TAG, "hasLocalFile " + fd.exists()
					+ " length " + fd.length() + " remote " + remoteFileSize);
			if ((remoteFileSize > fd.length()) || (hasLocalFile == false)) {
				hasLocalFile = false;
			}
			if (fd.exists() && (hasLocalFile == true)) {
				hasLocalFile = true;
			} else {
				hasLocalFile = false;
			}

			// Adds the low byte of each character of trackId followed by fileSize, replaces 0 with
			// 1, then reduces mod 256. Example: "ab" and 10 give "ab10", 97+98+49+48 = 292, then
			// 292 % 256 = 36.
			String textkey  = this.trackId + this.fileSize;
			int textkey_checksum = 0;
			for (int i=0; i<textkey.length(); i++) {
				textkey_checksum += ((byte) textkey.charAt(i) & 0xFF);
			}
			if (textkey_checksum == 0) {
				textkey_checksum = 1;
			}
			textkey_checksum = textkey_checksum % 256;
			String enckey = this.trackId;

			InputStream in;
			OutputStream out;
			StreamSelector ss = new StreamSelector();
			try {
				if (hasLocalFile) {
					log.d(TAG, "Streaming from local file");
					ss.enableEncryption(enckey);
					in = ss.getInputStream(localPath);
					out = ss.getOutputStream();
				} else {
					log.d(TAG, "Streaming and caching from remote path");

					// Downloading over mobile data needs the preference; otherwise message 57 is
					// sent and the CacheDisabledException handler below runs.
					if ((NetworkUtils.isOnMobileData()) && (!sharedprefs.getBoolean(mobileDataKey, false))) {
						sendMessage(57, 1, 0, this.trackId);
						throw new CacheDisabledException("Downloading via mobile data is disabled");
					}

					// When offline, the OfflineModeException handler answers the player with the
					// silent resource instead of a 500.
					if (isOffline) {
						sendMessage(60, 2, Integer.MAX_VALUE, this.trackId);
						throw new OfflineModeException("Offline mode is enabled");
					}

					StreamProxy.this.fetching = true;
					
					URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(remoteUrl.openConnection());

					// The response's header without a name is checked for a 403 Forbidden status
					// before the body is opened.
					String errheader = connection.getHeaderField(null);
					if (errheader == null) {
						errheader = "";
					}
					if (errheader.toLowerCase().contains("403 forbidden")) {
						throw new ForbiddenException("Permission denied. Please try again");
					} else {
						in = connection.getInputStream();
						
						if (MediaPlayerManager.decryptRemoteSource) {
							ss.enableEncryption(enckey);
						}
						in = ss.getInputStream(in, Integer.valueOf(32768), Integer.valueOf(textkey_checksum));
						// Encryption is enabled before the cache output stream is created, whether
						// or not it was enabled for the remote input.
						ss.enableEncryption(enckey);
						out = ss.getOutputStream(localPath);
					}
				}

				byte[] buffer = new byte[32768];
				int readCount = 0;
				int readTotal = 0;

				// Skipping happens before the headers are sent, so the first body byte matches the
				// offset in Content-Range.
				if (cbSkip > 0) {
					log.d(TAG, "ForceSkipping to " + cbSkip);
					forceSkip(in, cbSkip);
				}

				log.d(TAG, "Writing header");
				client.getOutputStream().write(headers.getBytes());

				boolean error = false;
				// Ends on EOF, on cancellation or when stop() clears isRunning. A failed write to
				// the player is logged once and reading continues, so the cache file can still be
				// completed.
				while (isRunning) {
					readCount = in.read(buffer, 0, buffer.length);
					if (readCount == -1) {
						break;
					}
					readTotal += readCount;

					if (isCancelled()) {
						log.d(TAG, "Streaming cancelled");
						// switched task, delete half/partial file
						cleanupCacheFile();
						break;
					}

					if (out != null) {
						out.write(buffer, 0, readCount);
					}

					try {
						client.getOutputStream().write(buffer, 0, readCount);
					}
					catch (SocketException s) {
						if (!error) {
							log.e(TAG, "SocketException caught (client disconnected normal)");
							error = true;
						}
					}
				}

				// Mark the cached track as complete
				if (cachedTrack != null && !isCancelled() && readCount == -1) {
					cachedTrack.setCompleted(true);
					cachedTrack.setProgress(100);
					cachedTrackFactory.update(cachedTrack);
				}

				// Sent only after a remote download, not when replaying the local file.
				if (!hasLocalFile && !isCancelled() && mMessenger != null) {
					sendMessage(3, 0, 0, trackId);
				}

				log.d(TAG, "Streaming completed!!!!! " + readTotal);
				// Set whenever the loop exits without an exception, including a cancelled or
				// stopped one.
				StreamProxy.this.lastPathCompleted = true;

				try {
					if (out != null) {
						out.flush();
						out.close();
					}
					client.close();
					in.close();
				} catch (IOException e) {
					log.e(TAG, "IOException while cleaning up streaming task: " + e.getMessage());
				}
				StreamProxy.this.fetching = false;

				// Thrown after all streams are closed, so the handler below can delete the
				// just-written file and record.
				if (deleteCached) {
					throw new CacheDisabledException("Auto-cache disabled");
				}

			} catch (CacheDisabledException cde) {
				log.e(TAG, "Cache disabled exception: " + cde.getMessage());
				if (cachedTrack != null) {
					// switched task, delete half/partial file
					cleanupCacheFile();
					sendMessage(51, Integer.MAX_VALUE, Integer.MAX_VALUE, this.trackId);
				}
				sendMessage(59, Integer.MAX_VALUE, Integer.MAX_VALUE, this.trackId);
			} catch (ForbiddenException e) {
				log.e(TAG, "ForbiddenException thrown from streaming task: " + e.getMessage());
				e.printStackTrace();
				if (cachedTrack != null && cachedTrack.getProgress() < 100) {
					// switched task, delete half/partial file
					cleanupCacheFile();
					sendMessage(51, Integer.MAX_VALUE, Integer.MAX_VALUE, this.trackId);
				}
				streamError(client);
				sendMessage(15, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
				return 0;
			} catch (OfflineModeException o) {
				log.e(TAG, "Offline exception: " + o.getMessage());
				if (cachedTrack != null && cachedTrack.getProgress() < 100) {
					// switched task, delete half/partial file
					cleanupCacheFile();
					sendMessage(51, Integer.MAX_VALUE, Integer.MAX_VALUE, this.trackId);
				}
				streamSilence(client);
				sendMessage(59, Integer.MAX_VALUE, 0, null);
				return 0;

			} catch (Exception e) {
				log.e(TAG, "Exception thrown from streaming task: " + e.getMessage());
				e.printStackTrace();
				if (cachedTrack != null && cachedTrack.getProgress() < 100) {
					// switched task, delete half/partial file
					cleanupCacheFile();
					sendMessage(51, Integer.MAX_VALUE, Integer.MAX_VALUE, this.trackId);
				}
				streamError(client);

				sendMessage(59, Integer.MAX_VALUE, Integer.MAX_VALUE, null);
				return 0;
			}
			return 1;
		}
	}

	/**
	 * A null context keeps whatever context, resources and preferences were set before; the accept
	 * loop runs on a new max-priority thread.
	 */
	public void start(Context mcontext) {
		if (mcontext != null) {
			this.mContext = mcontext;
			this.resources = mContext.getResources();
			this.sharedprefs = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
		}
		thread = new Thread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * isRunning is cleared first so the accept loop and every streaming loop stop; closing the
	 * socket unblocks accept(), then the thread is waited on for up to 5 seconds. It throws if
	 * start() was never called.
	 */
	public void stop() {
        isRunning = false;
		if(thread == null) {
            throw new IllegalStateException("Cannot stop proxy; it has not been started.");
        }
		try {
			socket.close();
		} catch (IOException e) {
			log.e(TAG, "Error closing socket: " + e.getMessage());
		}
        thread.interrupt();
        try {
			thread.join(5000);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Reads and discards any request bytes still pending, ignoring errors, then writes a 500
	 * header with no body and closes the socket if it is still open.
	 */
	public void streamError(Socket client){
		try {
			if (client.getInputStream().available() > 0) {
				readTextStreamAvailable(client.getInputStream());
			}
		} catch (Exception e) {
			 
		}

		String headers = new StringBuilder("HTTP/1.1 500 INTERNAL SERVER ERROR\r\n")
				.append("Content-Type: text/plain\r\n")
				.append("Connection: close")
				.append("\r\n")
				.append("\r\n")
				.toString();
		try {
			log.d(TAG, "Writing http error header");
			client.getOutputStream().write(headers.getBytes());
			if (!client.isClosed()){
				client.close();
			}
			else {
				log.d(TAG, "streamError socket is already closed");
			}
		} catch (IOException e) {
			log.e(TAG, "IOException stopping stream : " + e.getMessage());
		}
	}
	
	/**
	 * Serves the raw silent resource as a 200 audio/ogg response whose Content-Length is what
	 * available() reports for that resource. The resource is copied in 4096-byte chunks while the
	 * proxy is running, then the socket and resource are closed.
	 */
	public void streamSilence(Socket client) {
		byte[] buffer = new byte[4096];
		silentStream = resources.openRawResource(R.raw.silent);

		/* Construct the headers from the silent resource size */
		String headers = "";
		headers = new StringBuilder("HTTP/1.1 200 OK\r\n").append("Content-Type: ")
				.append("audio/ogg").append("\r\n")
				.append("Connection: close")
				.append("\r\n")
				.toString();

		int fileSize = 0;
		try {
			fileSize = silentStream.available();
		}
		catch (Exception e) {
			log.e(TAG, "Exception getting stream size: "+e.getMessage());
		}
		headers = new StringBuilder(headers)
			.append("Content-Length: ")
			.append(fileSize)
			.append("\r\n")
			.append("\r\n")
			.toString();

		try {
			log.d(TAG, "Writing normal http header for silence " + headers);
			client.getOutputStream().write(headers.getBytes());
			if (silentStream != null) {
				log.d(TAG, "Streaming silence");
				while (isRunning) {
					int readCount = silentStream.read(buffer, 0, 4096);
					
					if (readCount == -1) {
						break;
					}
					client.getOutputStream().write(buffer, 0, readCount);
				}
			}
			client.close();
		} catch (IOException e) {
			log.e(TAG, "IOException streaming silence : " + e.getMessage());
		}
		try {
			silentStream.close();
		}
		catch (Exception e) {
			log.e(TAG, "Exception closing silent resource: "+e.getMessage());
		}
	}

}
