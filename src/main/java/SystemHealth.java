/*
 * Keeps process-wide health figures in static fields: three error counters, a start time and a
 * last-heartbeat time. Times come from the database clock string parsed as "yyyy-MM-dd HH:mm:ss".
 * If that string does not parse, the local clock is used instead. Creating an instance resets the
 * counters and both times, and the setters refresh one time each. The uptime methods subtract the
 * stored start time from the current database time and return whole seconds, either as a number or
 * as text.
 */
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SystemHealth {

	private static long lnAuthErrorCount = 0;
	private static long lnLowCreditErrorCount = 0;
	private static long lnInvalidPESAErrorCount = 0;
	/**
	 * Until the constructor or setSystemStartTime runs, both times hold the local clock at class
	 * load.
	 */
	private static Date systemStartTime = Calendar.getInstance().getTime();
	private static Date systemLastHeartBeatTime = Calendar.getInstance().getTime();
	
	public SystemHealth(){
		
		try{
			lnAuthErrorCount = 0;
			lnLowCreditErrorCount = 0;
			lnInvalidPESAErrorCount = 0;
			
			// Each time is read from the database separately, so the two values can differ by the
			// gap between the calls.
			systemStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(PESAClientDB.getDBDateTime());
	    	systemLastHeartBeatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(PESAClientDB.getDBDateTime());
		}catch(ParseException e) {
			System.err.println("SystemHealth() ParseException: " + e.getMessage());
			System.err.println("Local System Time will be used");
			
			systemStartTime = Calendar.getInstance().getTime();
	    	systemLastHeartBeatTime = Calendar.getInstance().getTime();
		}catch(Exception e){
			System.err.println("SystemHealth() Exception: " + e.getMessage());
		}
		
	}//End Constructor
	
	//GETTERS
	public static long getAuthErrorCount(){return(lnAuthErrorCount);}
	public static long getLowCreditErrorCount(){return(lnLowCreditErrorCount);}
	public static long getInvalidPESAErrorCount(){return(lnInvalidPESAErrorCount);}
	public static Date getSystemStartTime(){return(systemStartTime);}
	public static Date getSystemLastHeartBeatTime(){return(systemLastHeartBeatTime);}
	
	
	
	/**
	 * Returns uptime in whole seconds, measured against the database clock when its string parses.
	 */
	public static long getSystemUpTime(){
		
		long longStartTime = 0;
		long longCurrentTime = 0;
		long sysUpTime = 0;
		
		try{
			longStartTime = getSystemStartTime().getTime();
			longCurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(PESAClientDB.getDBDateTime()).getTime();
			sysUpTime = longCurrentTime - longStartTime;
		}catch(ParseException e) {
			System.err.println("SystemHealth() ParseException: " + e.getMessage());
			System.err.println("Local System Time will be used");
			
			longStartTime = getSystemStartTime().getTime();
			longCurrentTime = Calendar.getInstance().getTime().getTime();
			sysUpTime = longCurrentTime - longStartTime;
		}catch(Exception e){
			System.err.println("SystemHealth() Exception: " + e.getMessage());
			System.err.println("Local System Time will be used");
			sysUpTime = Calendar.getInstance().getTime().getTime() - getSystemStartTime().getTime();
		}
		
		// Integer division drops the milliseconds, so 125900 ms becomes 125 seconds.
		sysUpTime = sysUpTime / 1000;
		return(sysUpTime);
		
	} //End getSystemUpTime()
	
	/**
	 * Uses the same uptime calculation as getSystemUpTime, then breaks the seconds into days,
	 * hours, minutes and seconds. Only the largest unit and those below it appear, and plural unit
	 * names are used even for a value of 1.
	 */
	public static String getSystemUpTimeInWords(){
		
		long longStartTime = 0;
		long longCurrentTime = 0;
		long sysUpTime = 0;
		
		try{
			longStartTime = getSystemStartTime().getTime();
			longCurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(PESAClientDB.getDBDateTime()).getTime();
			sysUpTime = longCurrentTime - longStartTime;
		}catch(ParseException e) {
			System.err.println("SystemHealth() ParseException: " + e.getMessage());
			System.err.println("Local System Time will be used");
			
			longStartTime = getSystemStartTime().getTime();
			longCurrentTime = Calendar.getInstance().getTime().getTime();
			sysUpTime = longCurrentTime - longStartTime;
		}catch(Exception e){
			System.err.println("SystemHealth() Exception: " + e.getMessage());
			System.err.println("Local System Time will be used");
			sysUpTime = Calendar.getInstance().getTime().getTime() - getSystemStartTime().getTime();
		}
		
		sysUpTime = sysUpTime / 1000;
		
		// Any value below 60 lands here, including a negative one when the start time is later
		// than the current time.
		if(sysUpTime < 60){
			return(sysUpTime + " Seconds");
		}else if(sysUpTime >= 60 && sysUpTime < 3600){
			long minutes = sysUpTime/60;
			long seconds = sysUpTime % 60;
			return(minutes + " Minutes " + seconds + " Seconds");
		}else if(sysUpTime >= 3600 && sysUpTime < 86400){
			long hours = sysUpTime/3600;
			long seconds = sysUpTime % 3600;
			long minutes = seconds / 60 ;
			seconds = seconds % 60;
			return(hours + " Hours " + minutes + " Minutes " + seconds + " Seconds");
		}else if(sysUpTime >= 86400){
			long days = sysUpTime/86400;
			long seconds = sysUpTime % 86400;
			long hours = seconds / 3600;
			seconds = seconds % 3600;
			long minutes = seconds / 60;
			seconds = (seconds % 60);
			return(days + " Days " + hours + " Hours " + minutes + " Minutes "  + seconds + " Seconds");
		}else{
			return(null);
		}
		
	}//End getSystemUpTimeInWords()
	
	//SETTERS
	public static void setAuthErrorCount(long theAuthErrorCount){lnAuthErrorCount = theAuthErrorCount;}
	public static void setLowCreditErrorCount(long theLowCreditErrorCount){lnLowCreditErrorCount = theLowCreditErrorCount;}
	public static void setInvalidPESAErrorCount(long theInvalidPESAErrorCount){lnInvalidPESAErrorCount = theInvalidPESAErrorCount;}
	/**
	 * Resets the base that all later uptime figures are measured from. On a non-parse failure the
	 * previous start time is kept.
	 */
	public static void setSystemStartTime(){
		
		try{
			systemStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(PESAClientDB.getDBDateTime());
		}catch(ParseException e) {
			System.err.println("SystemHealth() ParseException: " + e.getMessage());
			System.err.println("Local System Time will be used");
			systemStartTime = Calendar.getInstance().getTime();
		}catch(Exception e){
			System.err.println("SystemHealth() Exception: " + e.getMessage());
		}
		
	}//End setSystemStartTime()
	
	/**
	 * Follows the same rules as setSystemStartTime: the database time is used, with the local
	 * clock only on a parse error.
	 */
	public static void setSystemLastHeartBeatTime(){
		
		try{
			systemLastHeartBeatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(PESAClientDB.getDBDateTime());
		}catch(ParseException e) {
			System.err.println("SystemHealth() ParseException: " + e.getMessage());
			System.err.println("Local System Time will be used");
			systemLastHeartBeatTime = Calendar.getInstance().getTime();
		}catch(Exception e){
			System.err.println("SystemHealth() Exception: " + e.getMessage());
		}
		
	}//public static void setSystemLastHeartBeatTime()
	
}
