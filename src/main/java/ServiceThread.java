import java.util.ArrayList;

/*
   Class header for running the PESA Services on a thread

*/


public class ServiceThread extends Thread
{
	/**
	 * Must not be null, because run() and stopService() call equals on it.
	 */
	Constants.ServiceType serviceType = null;
	PESAClientDB thePESAClientDB = new PESAClientDB();
	/**
	 * Only the flag matching serviceType is used. The constructor sets it true before start(), and
	 * stopService() or an inactive table clears it. The loop reads it once per pass. The flags are
	 * volatile, so the service thread sees a stopService() made on another thread.
	 */
	volatile boolean bPESAOUTServiceRunning = false;
	volatile boolean bPESAINServiceRunning = false;
	volatile boolean bBuyAirtimeServiceRunning = false;
	
	
	ServiceThread(Constants.ServiceType theServiceType)
	{
		serviceType = theServiceType;
		// The thread starts inside the constructor, so serviceType must be assigned before
		// start(). Constructing a ServiceThread is enough to launch the service. The running flag
		// is set here too, so a stopService() made right after construction is not undone by run().
		bPESAOUTServiceRunning = bPESAINServiceRunning = bBuyAirtimeServiceRunning = true;
		start();
	}
	
	public void run()
	{
		try
		{
			//Run active PESA Service
			
			if (serviceType.equals(Constants.ServiceType.PESA_OUT))
			{
				System.out.println("PESA OUT Service Activated\n");
				runPESAOUTService();
				bPESAOUTServiceRunning = false;
				System.out.println("PESA OUT Service has Ended\n");
			}
			else if (serviceType.equals(Constants.ServiceType.PESA_IN))
			{
				System.out.println("PESA IN Service Activated\n");
				runPESAINService();
				bPESAINServiceRunning = false;				
				System.out.println("PESA IN Service has Ended\n");
			}
			else if (serviceType.equals(Constants.ServiceType.BUY_AIRTIME))
			{
				System.out.println("BUY AIRTIME Service Activated\n");
				runBuyAirtimeService();
				bBuyAirtimeServiceRunning = false;				
				System.out.println("BUY AIRTIME Service has Ended\n");
			}
			else
			{
				System.err.println("\nINVALID PESA SERVICE - THREAD TERMINATED\n");
			}
		}		
		catch (Exception e)
		{
			System.err.println("Thread - "+ serviceType.getValue() +" error: "+ e.getMessage());
		}
		System.out.println("Thread - "+ serviceType.getValue() +" RUN is over");
	}
	
	/**
	 * This only clears the flag and does not interrupt the thread. The loop ends after its current
	 * batch and sleep, which can be up to intPauseNewPESASeconds later.
	 */
	public void stopService()
	{
		if (serviceType.equals(Constants.ServiceType.PESA_OUT))
		{
			bPESAOUTServiceRunning = false;
			System.out.println("Stopping PESA OUT Service ...\n");
		}
		else if (serviceType.equals(Constants.ServiceType.PESA_IN))
		{
			System.out.println("Stopping PESA IN Service ...\n");
			bPESAINServiceRunning = false;
		}
		else if (serviceType.equals(Constants.ServiceType.BUY_AIRTIME))
		{
			System.out.println("Stopping BUY AIRTIME Service ...\n");
			bBuyAirtimeServiceRunning = false;
		}
		else
		{
			System.err.println("\nINVALID PESA SERVICE - THREAD TERMINATED\n");
		}
	}
	
	/**
	 * Relayed entries are queued once, before the loop. If that call throws, the outer catch skips
	 * the loop and the service stops.
	 */
	private void runPESAOUTService()
	{
		// Chooses the next pause: true after an empty fetch, false after a non-empty one.
		boolean isNewPESA = true;
		
		try
		{
			//Populate the Queue with PESA from Failed Jobs
			
			thePESAClientDB.QueueValidRelayedPESA(Constants.PESAType.PESA_OUT);	
			
			
			//Start PESA Service
			while (bPESAOUTServiceRunning)
			{
				try
				{
					//Check PESA OUT Table if it can be used
					if (LocalParameters.isPESAOUTTableActive())
					{
						//Update Cron Job active status
						System.out.println("PESA OUT Service is Active");
						SystemHealth.setSystemLastHeartBeatTime();
						
						//Fetch queued PESA
						ArrayList<PESA> pesaArrList = thePESAClientDB.getPESAData(Constants.PESAType.PESA_OUT);
						System.out.println();
						System.out.println(pesaArrList.size() +" PESA ready to be sent ...\n");
						
						//Process PESA
						
						if (pesaArrList.size() > 0)
						{
							isNewPESA = false;
							
							//Process PESA in Threads
							PESASender thePESASender = new PESASender();
							// Above 1 the batch goes through processPESA; otherwise it is sent on
							// this thread.
							if (RemoteParameters.getMaxPESASenderThreads() > 1)
							{
								thePESASender.processPESA(Constants.PESAType.PESA_OUT, pesaArrList);
							}
							else
							{
								thePESASender.sendPESA(pesaArrList);
							}
							
							//PESA for the current fetch Processed
							System.out.println(pesaArrList.size() +" PESA Processed\n");
						}
						else
						{
							isNewPESA = true;
						}
						
						if (isNewPESA)
						{
							//Wait before checking the PESA queue for New Messages
							System.out.println("\nWaiting for "+ RemoteParameters.getPauseNewPESASeconds() + " seconds to process NEW PESA OUT Messages Batch");
							Thread.sleep(RemoteParameters.getPauseNewPESASeconds() * 1000);
						}
						else
						{
							//Wait before sending the Next Batch of Messages
							System.out.println("\nWaiting for "+ RemoteParameters.getPausePerPESASeconds() + " seconds to process the NEXT PESA OUT Messages Batch");
							Thread.sleep(RemoteParameters.getPausePerPESASeconds() * 1000);
						}
					}
					else
					{
						System.out.println("PESA OUT Service is CANNOT be Stated since PESA OUT Table is NOT Active\n");
						System.out.println("The Service will be terminated ...");
						// An inactive table ends the service, and nothing in this loop restarts
						// it.
						bPESAOUTServiceRunning = false;
						break;
					}	
				}
				catch (Exception e)
				{
					System.err.println("Error on runPESAOUTService() : "+ e.getMessage());
					System.out.println("\nWaiting for "+ RemoteParameters.getPauseNewPESASeconds() + " seconds to process NEW PESA OUT Messages Batch");
					// Pausing after an error keeps a failing fetch from retrying in a tight loop.
					// If this sleep is interrupted, the exception leaves the loop through the
					// outer catch and the service stops.
					Thread.sleep(RemoteParameters.getPauseNewPESASeconds() * 1000);						
				}					
			}
		}
		catch (Exception e)
		{
			System.err.println("Error Occured while Starting runPESAOUTService() : "+ e.getMessage());			
		}
		finally
		{
			//Stop PESA Service
			bPESAOUTServiceRunning = false;
			System.out.println("PESA OUT Service STOPPED!");
		}
	}
	
	private void runPESAINService()
	{
		try
		{
			while (bPESAINServiceRunning)
			{
				try
				{
					//Check PESA IN Table if it can be used
					if (LocalParameters.isPESAINTableActive())
					{
						System.out.println("PESA IN Service is Active");
						System.out.println("PESA IN Service Thread will sleep for 60 seconds");
						// PESA IN fetches nothing here. It only rechecks its table every 60
						// seconds until stopped.
						Thread.sleep(60 * 1000);					
					}
					else
					{
						System.out.println("PESA IN Service is CANNOT be Stated since PESA IN Table is NOT Active\n");
						System.out.println("The Service will be terminated ...");
						bPESAINServiceRunning = false;
						break;
					}	
				}
				catch (Exception e)
				{
					System.err.println("Error on runPESAINService() : "+ e.getMessage());
					System.out.println("PESA IN Service Thread will sleep for 60 seconds");
					Thread.sleep(60 * 1000);						
				}					
			}			
		}
		catch (Exception e)
		{
			System.err.println("Error Occured while Starting runPESAINService() : "+ e.getMessage());
		}
		finally
		{
			//Stop PESA IN Service
			bPESAINServiceRunning = false;
			System.out.println("PESA IN Service STOPPED!");
		}							
	}
	
	/**
	 * Same loop as PESA OUT, but keyed to BUY_AIRTIME and its own table check. It shares the same
	 * pause and thread settings.
	 */
	private void runBuyAirtimeService()
	{
		boolean isNewBuyAirtime = true;
		
		try
		{
			//Populate the Queue with PESA from Failed Jobs
			
			thePESAClientDB.QueueValidRelayedPESA(Constants.PESAType.BUY_AIRTIME);	
			
			
			//Start PESA Service
			while (bBuyAirtimeServiceRunning)
			{
				try
				{
					//Check BUY AIRTIME Table if it can be used
					if (LocalParameters.isBuyAirtimeTableActive())
					{
						//Update Cron Job active status
						System.out.println("Buy Airtime Service is Active");
						SystemHealth.setSystemLastHeartBeatTime();
						
						//Fetch queued Buy Airtime
						ArrayList<PESA> pesaArrList = thePESAClientDB.getPESAData(Constants.PESAType.BUY_AIRTIME);
						System.out.println();
						System.out.println(pesaArrList.size() +" Buy Airtime ready to be sent ...\n");
						
						//Process BUY AIRTIME
						
						if (pesaArrList.size() > 0)
						{
							isNewBuyAirtime = false;
							
							//Process Buy Airtime in Threads
							PESASender thePESASender = new PESASender();
							if (RemoteParameters.getMaxPESASenderThreads() > 1)
							{
								thePESASender.processPESA(Constants.PESAType.BUY_AIRTIME, pesaArrList);
							}
							else
							{
								thePESASender.sendPESA(pesaArrList);
							}
							
							//Buy Airtime for the current fetch Processed
							System.out.println(pesaArrList.size() +" Buy Airtime Processed\n");
						}
						else
						{
							isNewBuyAirtime = true;
						}
						
						if (isNewBuyAirtime)
						{
							//Wait before checking the PESA queue for New Messages
							System.out.println("\nWaiting for "+ RemoteParameters.getPauseNewPESASeconds() + " seconds to process NEW Buy Airtime Messages Batch");
							Thread.sleep(RemoteParameters.getPauseNewPESASeconds() * 1000);
						}
						else
						{
							//Wait before sending the Next Batch of Messages
							System.out.println("\nWaiting for "+ RemoteParameters.getPausePerPESASeconds() + " seconds to process the NEXT Buy Airtime Messages Batch");
							Thread.sleep(RemoteParameters.getPausePerPESASeconds() * 1000);
						}
					}
					else
					{
						System.out.println("Buy Airtime Service is CANNOT be Stated since BUY AIRTIME Table is NOT Active\n");
						System.out.println("The Service will be terminated ...");
						bBuyAirtimeServiceRunning = false;
						break;
					}	
				}
				catch (Exception e)
				{
					System.err.println("Error on runBuyAirtimeService() : "+ e.getMessage());
					System.out.println("\nWaiting for "+ RemoteParameters.getPauseNewPESASeconds() + " seconds to process NEW Buy Airtime Messages Batch");
					Thread.sleep(RemoteParameters.getPauseNewPESASeconds() * 1000);						
				}					
			}
		}
		catch (Exception e)
		{
			System.err.println("Error Occured while Starting runBuyAirtimeService() : "+ e.getMessage());			
		}
		finally
		{
			//Stop PESA Service
			bBuyAirtimeServiceRunning = false;
			System.out.println("Buy Airtime Service STOPPED!");
		}
	}
	
}
