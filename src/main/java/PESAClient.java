/*
 * Runs the client process: it reads an optional database config path from the command line, then
 * repeats a startup attempt without end. Each attempt loads config-file settings, connects the
 * database and loads parameters from it. It then starts the messaging and management web servers
 * if they are enabled, loads remote parameters and starts one service thread for each active
 * table. The main thread wakes every 60 seconds to report uptime, reconnect a lost database and
 * refresh parameters on a timer. When an attempt ends, by failure, exception or failed refresh,
 * the database is closed, services and servers are stopped, and the next attempt follows a
 * configured pause.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public class PESAClient
{    
    /**
     * Accepts -c or -conf followed by a path as the first two arguments, and ignores any other
     * arguments. It throws Throwable so that whatever escapes, such as an Error or an interrupt
     * during the pause between attempts, leaves main.
     */
    public static void main(String args[]) throws Throwable
    {
        int i;
        // Only ever assigned true here, so the outer loop does not end by itself; each pass is one
        // full startup attempt.
        boolean bRestart = true;
        PESAClientDB thePESAClientDB;

        // set db config file path parameter
        for (i = 0; i < args.length; i++)
        {
            // Index 0 is skipped so the flag check runs only once, at index 1, which needs at
            // least two arguments. With one argument, for example just -c, the check is never
            // reached and the default path stays.
            if (i < 1)
            {
                continue;
            }

            // if set, set the path of db connection parameters file else use default path
            if (args[0].equalsIgnoreCase("-c") || args[0].equalsIgnoreCase("-conf"))
            {                
                System.out.println("\nDatabase Configuration File Path Set To: " + args[1]);
                LocalParameters.setDBConfigFilePath(args[1]);
            }

            // Leaves after the first checked index, so arguments after the path, or a first
            // argument that is not a flag, change nothing.
            break;
        }

        // current Date & Time
        Date theDate = Calendar.getInstance().getTime();

        // get current millisconds
        long lnCurrentTime = theDate.getTime();
        // Set once before the restart loop and moved forward only by a refresh. After a restart,
        // the refresh interval keeps counting from the last refresh or the first launch, not from
        // the new attempt.
        long lnLastParameterRefreshTime = lnCurrentTime; // time since parameters were last loaded
        // The servers are held outside the try so the cleanup after it can stop whichever ones
        // were started, including one whose start threw after the object was created.
        WebServer msgWebServer = null;
        WebServer mgtWebServer = null;
        // The service threads are held here too, so they are stopped after an exception as well.
        ServiceThread thePESAOUTServiceThread = null;
        ServiceThread thePESAINServiceThread = null;
        ServiceThread theBuyAirtimeServiceThread = null;
        
        while(bRestart)
        {            
            // Any Exception in an attempt is caught below and ends that attempt. An Error is not
            // caught, so the finally still closes the database, but the stop steps after it are
            // skipped as the Error leaves main.
            try
            {
                // Set Global Config File Parameters
                if (CofigFile.setGlobalDBParameters())
                {
                    // get instance of a PESAClientDB
                    thePESAClientDB = new PESAClientDB();

                    System.out.println("\nSYSTEM SET GLOBAL CONFIG FILE PARAMETERS SUCCESSFULLY\n");

                    // connect to db
                    if (PESAClientDB.Connect())
                    {
                        // set system start time
                        SystemHealth.setSystemStartTime();

                        // Set Global PESA Parameters
                        if (thePESAClientDB.setGlobalPESAParameters())
                        {                   
                            // Start the HTTP(S) Messaging Web Server if enabled
                            if(WebServerParameters.getMessagingWebServerEnabled().equals(Constants.Enabled.YES))
                            {
                                // The object is assigned before the start call, so if the start
                                // fails, the cleanup still calls stopWebServer on it.
                                msgWebServer = new WebServer();
                                if(WebServerParameters.getMessagingWebServerCryptographyEnabled().equals(Constants.Enabled.YES))
                                {
                                    int intWebServerPort = WebServerParameters.getMessagingWebServerPort();
                                    // FileInputStream throws if the certificate path is missing or
                                    // unreadable; that exception ends the attempt through the
                                    // catch and the restart cycle.
                                    InputStream isKeyStore = new FileInputStream(WebServerParameters.getMessagingWebServerCertificateFilePath());
                                    String strKeyStorePassword = WebServerParameters.getMessagingWebServerCertificatePassword();
                                    InputStream isCA = new FileInputStream(WebServerParameters.getMessagingWebServerCACertificateFilePath());
                                    String strCryptographicProtocol = WebServerParameters.getMessagingWebServerCryptographicProtocol();
                                    // Client authentication is on only when the setting equals
                                    // Constants.Enabled.YES; any other value turns it off.
                                    boolean bClientAuthEnabled = (WebServerParameters.getMessagingWebServerClientAuthEnabled().equals(Constants.Enabled.YES));

                                    msgWebServer.startHTTPSWebServer(intWebServerPort, isKeyStore, strKeyStorePassword, isCA, strCryptographicProtocol, bClientAuthEnabled);
                                    System.out.println("HTTPS Messaging Webserver Started on Port " + WebServerParameters.getMessagingWebServerPort());

                                }
                                else
                                {
                                    msgWebServer.startHTTPWebServer(WebServerParameters.getMessagingWebServerPort());  
                                    System.out.println("HTTP Messaging Webserver Started on Port " + WebServerParameters.getMessagingWebServerPort());
                                }
                            }
                            else
                            {
                                System.out.println("Messaging Webserver NOT Enabled");
                            }                           

                            // Start the HTTP(S) Management Web Server if enabled
                            if(WebServerParameters.getManagementWebServerEnabled().equals(Constants.Enabled.YES))
                            {
                                // Built the same way as the messaging server, but from the
                                // management settings and on its own port.
                                mgtWebServer = new WebServer();
                                if(WebServerParameters.getManagementWebServerCryptographyEnabled().equals(Constants.Enabled.YES))
                                {
                                    int intWebServerPort = WebServerParameters.getManagementWebServerPort();
                                    InputStream isKeyStore = new FileInputStream(WebServerParameters.getManagementWebServerCertificateFilePath());
                                    String strKeyStorePassword = WebServerParameters.getManagementWebServerCertificatePassword();
                                    InputStream isCA = new FileInputStream(WebServerParameters.getManagementWebServerCACertificateFilePath());
                                    String strCryptographicProtocol = WebServerParameters.getManagementWebServerCryptographicProtocol();
                                    boolean bClientAuthEnabled = (WebServerParameters.getManagementWebServerClientAuthEnabled().equals(Constants.Enabled.YES));

                                    mgtWebServer.startHTTPSWebServer(intWebServerPort, isKeyStore, strKeyStorePassword, isCA, strCryptographicProtocol, bClientAuthEnabled);
                                    System.out.println("HTTPS Management Webserver Started on Port " + WebServerParameters.getManagementWebServerPort());

                                }
                                else
                                {
                                    mgtWebServer.startHTTPWebServer(WebServerParameters.getManagementWebServerPort());  
                                    System.out.println("HTTP Management Webserver Started on Port " + WebServerParameters.getManagementWebServerPort());
                                }
                            }
                            else
                            {
                                System.out.println("Management Webserver NOT Enabled");
                            }

                            // Remote parameters load only after both web servers are handled. If
                            // this load fails, the servers keep running until the cleanup after
                            // the try stops them.
                            if(PESAClientRemoteParameters.setGlobalRemoteParameters())
                            {
                                System.out.println("\nSYSTEM SET GLOBAL CLIENT PESA PARAMETERS SUCCESSFULLY\n");

                                // start the services

                                // if pesa_out table is active, start service
                                if (LocalParameters.isPESAOUTTableActive()) 
                                {
                                    // A thread is created only for a table that LocalParameters
                                    // reports active, and its service status flag is set. An
                                    // inactive table leaves its reference null, so the cleanup
                                    // skips it.
                                    thePESAOUTServiceThread = new ServiceThread(Constants.ServiceType.PESA_OUT);
                                    LocalParameters.setPESAOUTServiceStatus(true);
                                }

                                // if pesa_in table is active, start service
                                if (LocalParameters.isPESAINTableActive()) 
                                {
                                    thePESAINServiceThread = new ServiceThread(Constants.ServiceType.PESA_IN);
                                    LocalParameters.setPESAINServiceStatus(true);
                                }

                                // if buy_airtime table is active, start service
                                if (LocalParameters.isBuyAirtimeTableActive()) 
                                {
                                    theBuyAirtimeServiceThread = new ServiceThread(Constants.ServiceType.BUY_AIRTIME);
                                    LocalParameters.setBuyAirtimeServiceStatus(true);
                                }

                                // loop to keep the main thread running
                                theKeepAlive:
                                while(true)
                                {
                                    System.out.println();
                                    System.out.println("System Start Time             : " + SystemHealth.getSystemStartTime());
                                    System.out.println("System Last Heart Beat Time   : " + SystemHealth.getSystemLastHeartBeatTime());
                                    System.out.println("System Up Time                : " + SystemHealth.getSystemUpTimeInWords());
                                    System.out.println();
                                    System.out.println("The Main System Thread will sleeping for 60 Seconds ...");
                                    System.out.println();
                                    // Each pass sleeps 60000 ms, 60 seconds, so the connection
                                    // check and the refresh test run at most once a minute. An
                                    // interrupt here is caught as an Exception and ends the
                                    // attempt.
                                    Thread.sleep(60000);

                                    // check if the database is connected
                                    // if not, attempt to reconnect
                                    if(PESAClientDB.isConnected())
                                    {
                                        System.out.println("Database is Connected");
                                    }
                                    else
                                    {
                                        System.out.println("Database is NOT Connected. The system will attempt to re-connect ...");
                                        // The reconnect result is not checked; the next pass tests
                                        // the connection again, and the services keep running
                                        // meanwhile.
                                        PESAClientDB.Connect();
                                    }

                                    // current Date & Time
                                    theDate = Calendar.getInstance().getTime();
                                    // The time since the last refresh is compared with the refresh
                                    // minutes converted to ms. With 5 minutes the limit is 5 * 60
                                    // * 1000 = 300000 ms, so with one-minute passes a refresh
                                    // falls due after about five passes. A setting of 0 or less
                                    // turns refresh off, because the second test then fails.
                                    lnCurrentTime = theDate.getTime();

                                    // if time interval to reload parameters has expired reload the parameters
                                    if ((lnCurrentTime - lnLastParameterRefreshTime) > (RemoteParameters.getRefreshParametersMinutes() * 60 * 1000) && (RemoteParameters.getRefreshParametersMinutes() > 0))
                                    {
                                        // update last parameter refresh time
                                        lnLastParameterRefreshTime = lnCurrentTime;

                                        System.out.println("REFRESHING DATABASE & REMOTE PARAMETERS");

                                        // reload parameters from database
                                        // if parameter loading fails exit main loop which will stop service
                                        if (thePESAClientDB.setGlobalPESAParameters())
                                        {
                                            if (PESAClientRemoteParameters.setGlobalRemoteParameters())
                                            {
                                                // A successful refresh goes on to the next
                                                // keep-alive pass. Database parameters are reloaded
                                                // before the remote ones, and failure of either
                                                // falls through to the break below.
                                                continue;
                                            }
                                        }

                                        // if you've reached this point something went wrong with the refresh parameters so stop services.                                                    
                                        // Leaving the keep-alive loop falls through to the finally
                                        // block, which closes the database. The services and the
                                        // servers are then stopped and the system restarts.
                                        break theKeepAlive;
                                    }
                                }                 
                            }
                            else
                            {
                                System.err.println("\n... THE SYSTEM COULD NOT SET GLOBAL REMOTE CLIENT PESA PARAMETERS !!!\n");
                            }
                        }
                        else
                        {
                            System.err.println("\n... THE SYSTEM COULD NOT SET GLOBAL CLIENT PESA PARAMETERS !!!\n");
                        }                    
                    }
                    else
                    {
                        System.out.println("\nError connecting to the database\n");                  
                    }
                }
                else
                {
                    System.err.println("\n... THE SYSTEM COULD NOT SET GLOBAL CONFIG FILE PARAMETERS !!!\n");
                }
            }
            catch(Exception ex)
            {
                // Only the message is printed and the attempt ends; the finally and the stop steps
                // below still run.
                System.err.println("PESASender Error message: " + ex.getMessage());
            }
            finally
            {
                // Disconnect from db
                PESAClientDB.Close();
            }
            
            // The services are stopped between attempts, after a failed refresh or an exception,
            // so the next attempt does not run a second set beside them. Each thread is stopped
            // once and its reference cleared.
            if (thePESAOUTServiceThread != null) 
            {
                thePESAOUTServiceThread.stopService();
                thePESAOUTServiceThread = null;
            }

            if (thePESAINServiceThread != null) 
            {
                thePESAINServiceThread.stopService();
                thePESAINServiceThread = null;
            }

            if (theBuyAirtimeServiceThread != null) 
            {
                theBuyAirtimeServiceThread.stopService();
                theBuyAirtimeServiceThread = null;
            }
            
            if(msgWebServer != null)
            {
                msgWebServer.stopWebServer();
                msgWebServer = null;
            }
            
            if(mgtWebServer != null)
            {
                mgtWebServer.stopWebServer();
                mgtWebServer = null;
            }
            
            System.out.println("\nSYSTEM EXITED\n"); 
            System.out.println("\nWaiting for " + RemoteParameters.getRestartSystemSeconds() + " seconds to RESTART THE SYSTEM");
            // The pause is the restart seconds times 1000; for example, 30 seconds gives 30000 ms.
            // This sleep is outside the try, so an interrupt here leaves main.
            Thread.sleep(RemoteParameters.getRestartSystemSeconds() * 1000);
        }
    }
}
