/*
 * Downloads a URL's content into a file, a string or a raw stream, reporting connect, progress,
 * finish and failure events to a listener. downloadToFile and downloadToString both go through
 * doConnect. doConnect sets the configured timeout on connect and read, announces the connection,
 * retries some failed connects once and rejects any HTTP status other than 200. Both methods then
 * pull bytes through an NIO channel and report cumulative progress after each read. In a finally
 * block they send finished only when the failed flag was not set, then close their streams.
 * Listeners of type DownloadFeedbackListener also receive a host label with each event.
 */
package se.elnolia.security.launcher.download;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

import javax.net.ssl.SSLHandshakeException;

import se.elnolia.security.launcher.util.EmasUtilities;
import se.elnolia.security.launcher.util.PropertyManager;
import se.elnolia.security.utils.EmLogger;

/**
 * The DownloadManager downloads remote resources to files, strings or input streams.
 */
public class DownloadManager {

    private static final EmLogger LOG = EmLogger.LAUNCHER;

    /**
     * Connect and read timeout in milliseconds, read once at construction and applied to every
     * connection that doConnect opens.
     */
    private int SOCKET_TIMEOUT;

    public DownloadManager() {
        final PropertyManager properties = PropertyManager.getInstance(getClass().getClassLoader());
        this.SOCKET_TIMEOUT = properties.getInt("se.elnolia.security.launcher.connecttimeout", true, 20000);
    }

    /**
     * Downloads the resource specified by the given source URL to the given local destination.
     * All download activity will be reported to the given listener.
     */
    public void downloadToFile(URL srcfile, File dstfile, final DownloadListener listener) throws DownloadException,
            SocketTimeoutException, IOException {
        InputStream in = null;
        FileOutputStream fos = null;
        // Tells the catch which side failed: it is true while connecting and reading, and false
        // only around the file write and after the loop ends.
        boolean willDoReadOperation = true;
        FileChannel fileChannel = null;
        URLConnection urlConnection = null;
        long lastModified = -1L;
        int port = -1;
        boolean failed = false;
        String remoteFileName = srcfile.toExternalForm();
        String path = srcfile.getPath();
        ReadableByteChannel inRbs = null;
        try {
            // doConnect throws on connect failures and on any non-200 HTTP status, so reaching the
            // next line means the server accepted the request.
            ConnectReturn ret = doConnect(srcfile, listener);
            urlConnection = ret.urlConnection;
            lastModified = ret.lastModified;

            in = urlConnection.getInputStream();

            // This is -1 when the server does not state a length, and it is passed unchanged to
            // the listener as the total.
            int totalLength = urlConnection.getContentLength();

            // Open the output file
            fos = new FileOutputStream(dstfile);

            inRbs = Channels.newChannel(in);

            final ByteBuffer bb = ByteBuffer.allocate(32768);
            int read = 0;

            fileChannel = fos.getChannel();
            int progress = 0;
            // Each read fills at most 32768 bytes, and progress is the running total: reads of
            // 32768 and then 1000 bytes report 32768 and then 33768.
            while ((read = inRbs.read(bb)) >= 0) {
                // Make buffer readable
                bb.flip();

                willDoReadOperation = false;

                // Do nothing if zero bytes read
                fileChannel.write(bb);

                willDoReadOperation = true;

                // Reset buffer
                bb.clear();
                progress += read;

                listener.downloading(srcfile.getFile(), progress, totalLength);
            }
            willDoReadOperation = false;
        } catch (IOException e) {
            failed = true;
            final String message;
            // An IOException from doConnect, getInputStream or opening the output file also leaves
            // the flag true, so it is reported as a read failure.
            if (!willDoReadOperation) {
                message =
                        "Failed to write data to " + dstfile.getAbsolutePath() + " during download from " + remoteFileName;
            } else {
                message =
                        "Failed reading data from " + remoteFileName + " during download to " + dstfile.getAbsolutePath();
            }
            LOG.severe(message);
            // The listener gets the last path segment, so /dl/app.jar gives app.jar; feedback
            // listeners also get the host, with :port only when port is not -1.
            if (listener instanceof DownloadFeedbackListener) {
                ((DownloadFeedbackListener) listener).downloadFailed(path.substring(path.lastIndexOf("/") + 1), srcfile
                        .getHost()
                        + (port != -1 ? ":" + String.valueOf(port) : ""));
            } else {
                listener.downloadFailed(path.substring(path.lastIndexOf("/") + 1));
            }
            // The original exception is kept as the cause, so callers can still inspect the
            // underlying error.
            throw new DownloadException(message, e);
        } finally {
            // The finally block also runs on the failure path, and the failed flag keeps a failed
            // download from also being reported as finished.
            if (!failed) {
                if (listener instanceof DownloadFeedbackListener) {
                    ((DownloadFeedbackListener) listener).finished(path.substring(path.lastIndexOf("/") + 1), srcfile
                            .getHost()
                            + (port != -1 ? ":" + String.valueOf(port) : ""));
                } else {
                    listener.finished(path.substring(path.lastIndexOf("/") + 1));
                }
            }

            // Closing the channels takes care of the underlying input stream
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ioe) {
                    LOG.warning("Failed to close fileChannel.");
                } finally {
                    in = null;
                }
            }

            if (inRbs != null) {
                try {
                    inRbs.close();
                } catch (IOException ioe) {
                    LOG.warning("Failed to close ReadableByteChannel.");
                } finally {
                    in = null;
                }
            }

            // in is still non-null here only when neither channel was created, such as when
            // opening the output file failed.
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException ioe) {
                    LOG.warning("Failed to close inputstream.");
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    LOG.warning("Failed to close outputstream.");
                } finally {
                    try {
                        // The partial file is removed only inside the fos branch, so a failure
                        // before the output file was opened leaves any existing dstfile untouched.
                        if (failed && dstfile.exists()) {
                            LOG.info("Will remove the incomplete file " + dstfile.getAbsolutePath());
                            boolean deleteOk = dstfile.delete();
                            if (!deleteOk) {
                                LOG.warning("Could not remove the incomplete file " + dstfile.getAbsolutePath()
                                        + ". You should try to remove it manually.");
                            }
                        }
                    } catch (SecurityException e) {
                        LOG.warning("Failed to remove the incomplete file " + dstfile.getAbsolutePath()
                                + ". You should try to remove it manually.");
                    }

                    fos = null;
                }
            }
        }

        // This runs only after success, since failures throw from the catch. getLastModified gives
        // 0 when the header is absent, and doConnect leaves -1 for non-HTTP URLs; both values skip
        // this step.
        if (lastModified > 0 && dstfile.isFile() && !dstfile.setLastModified(lastModified)) {
            LOG.warning("Failed to set last modified of " + dstfile);
        }
    }

    /**
     * Downloads the resource and decodes it as UTF-8 into a string, reporting progress like
     * downloadToFile; nothing is written to disk, so a failure leaves nothing to clean up.
     */
    public String downloadToString(URL srcfile, final DownloadListener listener) throws DownloadException,
            SocketTimeoutException, IOException {
        InputStream in = null;

        URLConnection urlConnection = null;

        boolean failed = false;
        String remoteFileName = srcfile.toExternalForm();
        String path = srcfile.toExternalForm();
        ReadableByteChannel inRbs = null;
        StringBuffer strBuffCont = null;
        try {
            ConnectReturn ret = doConnect(srcfile, listener);

            urlConnection = ret.urlConnection;

            in = urlConnection.getInputStream();

            int totalLength = urlConnection.getContentLength();

            // Bytes of a multi-byte UTF-8 character split across two reads are kept in the buffer
            // until the rest arrives.
            final ByteBuffer bb = ByteBuffer.allocate(4096);
            int read = 0;

            Charset charset = Charset.forName("UTF-8");
            CharsetDecoder decoder = charset.newDecoder();
            // Each decode reads at most 4096 bytes, and UTF-8 yields no more chars than bytes, so
            // 4096 chars are enough for one decode step.
            CharBuffer charBuffer = CharBuffer.allocate(4096);

            inRbs = Channels.newChannel(in);

            strBuffCont = new StringBuffer();
            int progress = 0;
            while ((read = inRbs.read(bb)) >= 0) {
                //Flip to reset the buffer before we read from it.
                bb.flip();
                //Decode the ByteBuffer into a CharBuffer.
                CoderResult result = decoder.decode(bb, charBuffer, false);
                // Malformed or unmappable bytes raise a CharacterCodingException, which is an
                // IOException, so the catch below turns it into a DownloadException.
                if (result.isError()) {
                    result.throwException();
                }
                //Append the String contained within that CharBuffer to the file contents.
                charBuffer.flip();
                strBuffCont.append(charBuffer.toString());
                charBuffer.clear();
                //compact the buffer, keeping undecoded bytes, so we can refill it from the channel input pipe.
                bb.compact();

                // Progress counts raw bytes received, not decoded characters.
                progress += read;

                listener.downloading(srcfile.getFile(), progress, totalLength);
            }
            // After compact the buffer is in write mode, and flipping it exposes any leftover
            // incomplete sequence. The final decode with endOfInput true reports that leftover as
            // malformed, so a stream ending in two bytes of a three-byte character fails.
            bb.flip();
            CoderResult endResult = decoder.decode(bb, charBuffer, true);
            if (endResult.isError()) {
                endResult.throwException();
            }
            // flush lets the decoder emit any chars it still holds before the last append.
            decoder.flush(charBuffer);
            charBuffer.flip();
            strBuffCont.append(charBuffer.toString());

            return strBuffCont.toString();
        } catch (IOException e) {
            failed = true;
            // A TLS handshake failure reaches the caller unwrapped and without a downloadFailed
            // event; failed is set first, so finished is not sent either.
            if (e instanceof SSLHandshakeException) {
                throw (SSLHandshakeException) e;
            }

            String message = "Failed reading data from " + remoteFileName;

            LOG.severe(message);
            if (listener instanceof DownloadFeedbackListener) {
                ((DownloadFeedbackListener) listener).downloadFailed(path.substring(path.lastIndexOf("/") + 1), srcfile
                        .getHost()
                        + (srcfile.getPort() != -1 ? ":" + String.valueOf(srcfile.getPort()) : ""));
            } else {
                listener.downloadFailed(path.substring(path.lastIndexOf("/") + 1));
            }
            throw new DownloadException(message, e);
        } catch (Exception e) {
            // Non-IO exceptions are wrapped using only their own message, and the listener gets no
            // failure event for them.
            failed = true;

            throw new DownloadException(e.getMessage(), e);
        } finally {
            if (!failed) {
                if (listener instanceof DownloadFeedbackListener) {
                    ((DownloadFeedbackListener) listener).finished(path.substring(path.lastIndexOf("/") + 1), srcfile
                            .getHost()
                            + (srcfile.getPort() != -1 ? ":" + String.valueOf(srcfile.getPort()) : ""));
                } else {
                    listener.finished(path.substring(path.lastIndexOf("/") + 1));
                }
            }

            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException ioe) {
                    LOG.warning("Failed to close inputstream.");
                }
            }
        }
    }

    /**
     * Pairs the opened connection with its Last-Modified time, which stays -1 unless the
     * connection is HTTP.
     */
    private class ConnectReturn {
        URLConnection urlConnection;

        long lastModified;

        private ConnectReturn(URLConnection urlConnection, long lastModified) {
            this.urlConnection = urlConnection;
            this.lastModified = lastModified;
        }
    }

    /**
     * Opens and connects, and returns only when connecting succeeded and, for HTTP, the status is
     * 200.
     */
    private ConnectReturn doConnect(URL srcfile, final DownloadListener listener)
            throws SocketTimeoutException, SSLHandshakeException, IOException, FileNotFoundException, DownloadException {
        LOG.fine("Opening connection to url: " + srcfile.toExternalForm());
        URLConnection urlConnection = srcfile.openConnection();
        ConnectReturn ret = new ConnectReturn(urlConnection, -1);
        EmasUtilities.getInstance().enableNECertificateValidation(urlConnection);

        urlConnection.setConnectTimeout(SOCKET_TIMEOUT);
        // With caches disabled, each download fetches from the server rather than reusing a cached
        // response.
        urlConnection.setUseCaches(false);
        urlConnection.setReadTimeout(SOCKET_TIMEOUT);

        String path = srcfile.getFile();
        int port = srcfile.getPort();
        try {
            // Plain listeners get no event at this stage; only feedback listeners are told about
            // the connection attempt.
            if (listener instanceof DownloadFeedbackListener) {
                ((DownloadFeedbackListener) listener).connecting(srcfile.getHost() + (port != -1 ? ":" + String
                        .valueOf(port) : ""), path.substring(path.lastIndexOf("/") + 1));
            }
            LOG.fine("Doing urlConnection.connect()...");
            urlConnection.connect();
            LOG.fine("Done urlConnection.connect()");
        } catch (SocketTimeoutException e) {
            throw createWrappedSocketTimeoutException(srcfile, e);
        } catch (SSLHandshakeException e) {
            LOG.warning("Failed to connect to: " + urlConnection.getURL().toExternalForm(), e);
            // A handshake ended by EOF, like any SocketException below, gets exactly one more
            // connect attempt; other handshake failures go to the caller unchanged.
            if (e.getCause() instanceof EOFException) {
                retryConnect(urlConnection, e);
            } else {
                throw e;
            }
        } catch (SocketException e) {
            retryConnect(urlConnection, e);
        } catch (IOException e) {
            // Any other IO error is rethrown as a generic IOException that names the URL, with the
            // original as its cause.
            throw createWrappedIOException(urlConnection, e);
        }

        if (urlConnection instanceof HttpURLConnection) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;

            ret.lastModified = httpURLConnection.getLastModified();
            int responseCode = httpURLConnection.getResponseCode();
            // Any status other than 200 counts as failure, including other 2xx codes such as 204,
            // and the listener is told before the exception is thrown.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (listener instanceof DownloadFeedbackListener) {
                    ((DownloadFeedbackListener) listener).downloadFailed(path.substring(path.lastIndexOf("/") + 1),
                            srcfile.getHost() + (port != -1 ? ":" + String.valueOf(port) : ""));
                } else {
                    listener.downloadFailed(path.substring(path.lastIndexOf("/") + 1));
                }
                LOG.fine("HTTP Code: " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    // Because of the single-type import, this is java.io.FileNotFoundException,
                    // not the same-named class of this package.
                    throw new FileNotFoundException("File " + srcfile.toExternalForm() + " not found on server");
                }
                throw new DownloadException("Failed to download " + srcfile.toExternalForm() + ". HTTP Code: "
                        + responseCode);
            }
        }
        return ret;
    }

    /**
     * Returns the live stream without the timeouts, listener events or 200-only check that
     * doConnect applies; the caller owns the stream and must close it.
     */
    public InputStream downloadToInputStream(URL srcfile) throws DownloadException {
        try {
            URLConnection connection = srcfile.openConnection();
            EmasUtilities.getInstance().enableNECertificateValidation(connection);

            InputStream is = connection.getInputStream();
            return is;
        } catch (IOException e) {
            throw new DownloadException("Could not download: " + srcfile.toExternalForm(), e);
        }
    }

    /**
     * Builds a timeout exception whose message names the host, the optional port and the path. It
     * keeps the original stack trace and cause, so the failing frames stay visible.
     */
    private SocketTimeoutException createWrappedSocketTimeoutException(URL srcfile, SocketTimeoutException e) {
        LOG.warning("Could not connect (timeout) to: " + srcfile.getHost());
        int port = srcfile.getPort();
        SocketTimeoutException resentExc =
                new SocketTimeoutException("Could not connect (timeout) to node " + srcfile.getHost()
                        + (port != -1 ? ":" + String.valueOf(port) : "") + " to download " + srcfile.getPath());
        resentExc.setStackTrace(e.getStackTrace());
        resentExc.initCause(e);
        return resentExc;
    }

    /**
     * Makes one extra connect attempt; returning normally means the connection worked, and
     * doConnect goes on to the status check.
     */
    private void retryConnect(URLConnection urlConnection, IOException originalException)
            throws SocketTimeoutException, SocketException, IOException {
        // Retry
        try {
            urlConnection.connect();
            // The connection was OK the second time, so just continue
        } catch (SocketTimeoutException ex) {
            throw createWrappedSocketTimeoutException(urlConnection.getURL(), ex);
        } catch (SSLHandshakeException ex) {
            LOG.warning("Failed to connect to: " + urlConnection.getURL().toExternalForm(), ex);
            // A second handshake failure rethrows the first exception, not the new one.
            throw originalException;
        } catch (IOException ex) {
            // Other failures wrap the original exception rather than the one from the retry.
            throw createWrappedIOException(urlConnection, originalException);
        }
    }

    /**
     * Logs the failure and returns a wrapped exception naming the URL, which the callers then
     * throw.
     */
    private IOException createWrappedIOException(URLConnection urlConnection, Exception originalException) {
        LOG.warning("Failed to connect to: " + urlConnection.getURL().toExternalForm(), originalException);

        IOException resentExc = new IOException("Could not download " + urlConnection.getURL().toExternalForm());
        resentExc.setStackTrace(originalException.getStackTrace());
        resentExc.initCause(originalException);
        return resentExc;
    }

}
