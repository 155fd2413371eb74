/*
 * Authenticates a local client to a server by proving that both can read the same file. The server
 * side, authenticateTheClient, names a file after the current time and the client port, writes
 * random bytes into it with owner-only rights, sends the name suffix, waits for one signal byte,
 * deletes the file and compares the secret the client returns. The client side,
 * authenticateTowardsServer, sends a request, reads that suffix, checks the file's rights, sends
 * the signal byte and the file's bytes, and accepts only status 0. init must run first, because
 * both sides build file names from secretStringPrefix.
 */
package se.elnolia.security.starter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.SecureRandom;
import java.util.Random;

import se.elnolia.security.launcher.util.EmasUtilities;

public class Authenticator {

	final int MIN_LENGTH = 6;

	final int MAX_LENGTH = 25;

	private static Authenticator theInstance = null;

	private String secretStringPrefix;

	// Number of hex digits of the largest long, used to pad the time part to a fixed width
	private static int LONG_SIZE = Long.toHexString(Long.MAX_VALUE).length();
	// Number of hex digits of the largest int, used to pad the port part to a fixed width
	private static int INTEGER_SIZE = Integer.toHexString(Integer.MAX_VALUE).length();

	public static Authenticator getInstance() {
		if (theInstance == null) {
			theInstance = new Authenticator();
		}
		return theInstance;
	}


	public void init(String filePath, String networkElement) {
		String tmpPath = filePath + File.separator + ".secret_string" + networkElement;
		// The first two characters are kept and every later colon becomes an underscore, so a
		// drive prefix such as C: survives, e.g. "C:\tmp\.secret_stringne:1" becomes
		// "C:\tmp\.secret_stringne_1".
		secretStringPrefix = tmpPath.substring(0, 2) + tmpPath.substring(2).replaceAll(":", "_");
	}


	private byte[] generateRandomString() {
		Random rcg = new SecureRandom();
		int nextR = rcg.nextInt();
		if (nextR < 0) {
			nextR = 0 - nextR;
		}
		// A non-negative nextR gives a length from 6 to 24, e.g. nextR 40 gives 6 + 40 % 19 = 8.
		int length = MIN_LENGTH + nextR % (MAX_LENGTH - MIN_LENGTH);
		byte[] toReturn = new byte[length];
		for (int i = 0; i < length; i += 1) {
			// The cast keeps only the low eight bits of each random int.
			toReturn[i] = (byte) rcg.nextInt();
		}
		return toReturn;
	}

	private boolean isProtected(String fileName) {
		try {
			if (EmasUtilities.runningOnWindows()) {
				// TODO Update - Should probably check r/w-rights
				return true;
			}

			Process pr = Runtime.getRuntime().exec(new String[] { "ls", "-l", fileName });
			BufferedReader br = new BufferedReader(new InputStreamReader(pr.getInputStream()));
			String fileInfo = br.readLine();
			if (fileInfo == null) {
				return false;
			}
			int space = fileInfo.indexOf(" ");
			if (space == -1) {
				return false;
			}
			String rights = fileInfo.substring(0, space);
			// Accepts an ls mode field that is exactly owner read/write, either alone or with one
			// extra trailing marker character, making 11 characters.
			if (rights.equals("-rw-------") || (rights.length() == 11 && rights.startsWith("-rw-------"))) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void setProtected(String fileName) {
		try {
			if (!EmasUtilities.runningOnWindows()) {
				Process pr = Runtime.getRuntime().exec(new String[] { "chmod", "600", fileName });
				pr.waitFor();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (InterruptedException e) {

		}
	}

	Response authenticateTheClient(ObjectOutputStream theOOS, ObjectInputStream theOIS, int clientPort) {

		String timeHexString = Long.toHexString(System.currentTimeMillis());
		String portHexString = Integer.toHexString(clientPort);
		StringBuffer paddedString = new StringBuffer(timeHexString);
		int i;
		// Pads the time to the 16 hex digits of LONG_SIZE; the port is then padded to 8 digits, so
		// port 8080 ("1f90") becomes "00001f90" after the dot.
		for (i = timeHexString.length(); i < LONG_SIZE; i++) {
			paddedString.insert(0, "0");
		}
		paddedString.append(".");
		for (i = portHexString.length(); i < INTEGER_SIZE; i++) {
			paddedString.append("0");
		}
		paddedString.append(portHexString);
		String generated = paddedString.toString();

		String s_s_fn = secretStringPrefix + generated;

		Response resp = new Response(1, "Authentication failed; connection refused");

		try {
			File s_s = new File(s_s_fn);
			Object clAuth = null;
			if (!EmasUtilities.runningOnWindows()) {
				// Creates the file with owner-only rights before it is opened; if the name already
				// exists, createFile throws an IOException and the failure response is returned.
				Files.createFile(s_s.toPath(), PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
			}
			FileOutputStream secretStrFile = new FileOutputStream(s_s);
			setProtected(s_s_fn);

			byte[] secretWritten = generateRandomString();
			secretStrFile.write(secretWritten);
			secretStrFile.close();

			theOOS.writeObject(generated);
			theOOS.flush();

			int timeoutCounter = 0;
			// Polls up to 100 times, 20 ms apart (about two seconds), for the byte the client
			// writes once it has read the file.
			for (; timeoutCounter < 100; timeoutCounter++) {
				if (theOIS.available() >= 1) {
					theOIS.read(); // Just remove one byte
					break;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {}
			}

			if (timeoutCounter >= 100) {
				return resp;
			}

			s_s.delete();
			clAuth = theOIS.readObject();
			if (clAuth instanceof AuthSecret) {
				byte[] secretRead = ((AuthSecret) clAuth).getSecret();
				// The secret must match in length and in every byte, and any difference returns
				// the preset failure response.
				if (secretRead.length != secretWritten.length) {
					return resp;
				}

				for (i = 0; i < secretWritten.length; i += 1) {
					if (secretRead[i] != secretWritten[i]) {
						return resp;
					}
				}
			} else {
				return resp;
			}
			// Reached only after a full match, and this is the only place status 0 is set.
			resp.setStatus(0);
			resp.setMsg("OK");
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return resp;
	}

	boolean authenticateTowardsServer(Socket socket, ObjectInputStream in, ObjectOutputStream out) {

		byte[] secret = new byte[0];
		try {
			out.writeObject(new AuthRequest(System.getProperty("user.name") + "@" + socket.getLocalPort()));
			out.flush();
			Object resp = in.readObject();
			if (resp instanceof String) {
				String name_end = (String) resp;
				String file_name = secretStringPrefix + name_end;
				File s_file = new File(file_name);
				// Deletes the file and fails unless isProtected finds owner-only rights.
				if (!isProtected(file_name)) {
					s_file.delete();
					return false;
				}
				FileInputStream fis = new FileInputStream(s_file);
				secret = new byte[fis.available()];
				fis.read(secret);
				fis.close();
				// This byte ends the server's polling loop, which then deletes the file and reads
				// the secret.
				out.write(0);
				out.flush();
				out.writeObject(new AuthSecret(secret));
				out.flush();
				resp = in.readObject();
				if (resp instanceof Response) {
					Response resp_ = (Response) resp;
					if (resp_.getStatus() != 0) {
						return false;
					}
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return false;

	}
}
