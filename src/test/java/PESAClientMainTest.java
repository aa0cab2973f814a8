/*
 * Runs PESAClient in a separate JVM whose standard output and error go to one file in the
 * temporary directory. The tests poll that file and the database with waitFor until the expected
 * log lines or status codes appear. One test runs the client through InterruptedPESAClient, so a
 * newline on the child's standard input interrupts the client's main thread during its keep-alive
 * sleep. The other stops and restarts the stub, so a parameter refresh fails and the client
 * restarts itself. Each test destroys the child process and stops its stub in finally.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The whole client through PESAClient.main itself, in its own process: the services come up
 * and send, a refresh that fails stops them and restarts the system, which carries on once the
 * server is back; an exception in the keep-alive loop stops them too before the restart.
 */
public class PESAClientMainTest {

	@TempDir
	Path theDirectory;

	/**
	 * Calls the condition five times a second for intSeconds seconds, so 30 gives 150 checks about
	 * 200 ms apart. It returns true at the first success and false once the checks run out; an
	 * exception from the condition ends the wait at once.
	 */
	static boolean waitFor(int intSeconds, java.util.concurrent.Callable<Boolean> theCondition) throws Exception {
		for (int i = 0; i < intSeconds * 5; i++) {
			if (theCondition.call()) {
				return true;
			}
			Thread.sleep(200);
		}
		return false;
	}

	/** Runs PESAClient.main on a thread of its own and interrupts that thread at each line read from standard input. */
	public static class InterruptedPESAClient {
		public static void main(String[] args) throws Exception {
			Thread theMainThread = new Thread(() -> {
				try {
					PESAClient.main(args);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			});
			theMainThread.start();
			BufferedReader theInput = new BufferedReader(new InputStreamReader(System.in));
			// Each line read interrupts the client thread. The loop ends when standard input
			// closes, and the non-daemon client thread keeps the JVM running after that.
			while (theInput.readLine() != null) {
				theMainThread.interrupt();
			}
		}
	}

	static int count(String strText, String strPart) {
		// Counts occurrences of a literal. With limit -1, trailing empty pieces are kept, so
		// splitting aXbX on X gives a, b and an empty piece, 3 minus 1 = 2; without it, the count
		// would be 1.
		return strText.split(Pattern.quote(strPart), -1).length - 1;
	}

	@Test
	void anExceptionInTheKeepAliveLoopStopsTheServicesBeforeTheRestart() throws Exception {
		// RESTART_SYSTEM_SECONDS=1 keeps the wait before the restart to one second.
		PESAServerStub theStub = TestDatabase.startStub("RESTART_SYSTEM_SECONDS=1");
		int intMessagingPort;
		try (ServerSocket theSocket = new ServerSocket(0)) {
			intMessagingPort = theSocket.getLocalPort();
		}
		// The client's parameters URL is the stub's own URL with /parameters in place of /pesa.
		TestDatabase.create(theStub.ownURL().replace("/pesa", "/parameters"), intMessagingPort);
		Path theConfigFile = TestDatabase.writeConfig(theDirectory, TestDatabase.strAllTablesActive);

		// test-classes is needed for the nested InterruptedPESAClient; the last entry is the
		// location of the MySQL driver, found from the driver class loaded in this JVM.
		String strClassPath = new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/test-classes").getAbsolutePath() + File.pathSeparator +
				new File(Class.forName("com.mysql.cj.jdbc.Driver").getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Path theOutput = theDirectory.resolve("client.out");
		// The nested class is given by its binary name, outer and inner class joined by $.
		Process theClient = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", strClassPath, "PESAClientMainTest$InterruptedPESAClient", "-c", theConfigFile.toString())
				.redirectErrorStream(true).redirectOutput(theOutput.toFile()).start();
		try {
			// This log line shows the client has reached its keep-alive sleep, so the interrupt
			// below lands there.
			assertTrue(waitFor(30, () -> Files.readString(theOutput).contains("The Main System Thread will sleeping for 60 Seconds")), "keep-alive not reached");
			// the keep-alive sleep is interrupted: the system restarts
			theClient.getOutputStream().write('\n');
			theClient.getOutputStream().flush();
			// A second success line means the system started again.
			assertTrue(waitFor(30, () -> count(Files.readString(theOutput), "SYSTEM SET GLOBAL CLIENT PESA PARAMETERS SUCCESSFULLY") == 2), "no restart");
			assertTrue(waitFor(10, () -> Files.readString(theOutput).contains("Buy Airtime Service STOPPED!")), "services of the first start still running");
			String strOutput = Files.readString(theOutput);
			// The first start's PESA OUT service was stopped exactly once, and a second one was
			// activated.
			assertEquals(1, count(strOutput, "PESA OUT Service STOPPED!"));
			assertEquals(2, count(strOutput, "PESA OUT Service Activated"));
		} finally {
			theClient.destroy();
			theStub.stop();
		}
	}

	@Test
	void keepAliveRefreshesAndRestartsAfterAFailedRefresh() throws Exception {
		int intStubPort;
		int intMessagingPort;
		// Both sockets are open at the same time, so the two ports are different.
		try (ServerSocket theSocket = new ServerSocket(0); ServerSocket theOtherSocket = new ServerSocket(0)) {
			intStubPort = theSocket.getLocalPort();
			intMessagingPort = theOtherSocket.getLocalPort();
		}
		// The stub port is fixed, so the stub started again later listens at the URL the client
		// already has; parameters are refreshed every minute.
		String[] strSettings = { "port=" + intStubPort, "REFRESH_PARAMETERS_MINUTES=1", "RESTART_SYSTEM_SECONDS=1" };
		PESAServerStub theStub = TestDatabase.startStub(strSettings);
		TestDatabase.create(theStub.ownURL().replace("/pesa", "/parameters"), intMessagingPort);
		Path theConfigFile = TestDatabase.writeConfig(theDirectory, TestDatabase.strAllTablesActive);
		String strFirst = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, null, 0, true);

		String strClassPath = new File("target/classes").getAbsolutePath() + File.pathSeparator +
				new File(Class.forName("com.mysql.cj.jdbc.Driver").getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Path theOutput = theDirectory.resolve("client.out");
		Process theClient = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", strClassPath, "PESAClient", "-c", theConfigFile.toString())
				.redirectErrorStream(true).redirectOutput(theOutput.toFile()).start();
		try {
			String strSentQuery = "SELECT pesa_status_code FROM pesa_out_log WHERE transaction_id = ?";
			// 102 is the status a row has once the stub has received it.
			assertTrue(waitFor(30, () -> "102".equals(TestDatabase.query(strSentQuery, strFirst))), "first row not sent");

			// the server goes away: the refresh after a minute fails, the services stop, the system restarts
			theStub.stop();
			// Allows up to 150 seconds, since the failing refresh comes only after the one-minute
			// interval.
			assertTrue(waitFor(150, () -> Files.readString(theOutput).contains("Stopping PESA OUT Service")), "services not stopped");
			assertTrue(waitFor(10, () -> Files.readString(theOutput).contains("Waiting for 1 seconds to RESTART THE SYSTEM")));

			// the server is back: the system starts again and sends
			theStub = TestDatabase.startStub(strSettings);
			String strSecond = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 50, null, 0, true);
			assertTrue(waitFor(60, () -> "102".equals(TestDatabase.query(strSentQuery, strSecond))), "second row not sent");
			String strOutput = Files.readString(theOutput);
			assertTrue(strOutput.contains("REFRESHING DATABASE & REMOTE PARAMETERS"));
			// First and last positions differ only when the line appears at least twice, once for
			// each start.
			assertTrue(strOutput.indexOf("SYSTEM SET GLOBAL CLIENT PESA PARAMETERS SUCCESSFULLY") < strOutput.lastIndexOf("SYSTEM SET GLOBAL CLIENT PESA PARAMETERS SUCCESSFULLY"));
			assertTrue(strOutput.indexOf("HTTP Messaging Webserver Started on Port " + intMessagingPort) < strOutput.lastIndexOf("HTTP Messaging Webserver Started on Port " + intMessagingPort));
		} finally {
			theClient.destroy();
			theStub.stop();
		}
	}
}
