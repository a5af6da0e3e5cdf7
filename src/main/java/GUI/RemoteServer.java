/*
 * Holds the identity and health figures of one remote server for the GUI, through plain getters
 * and setters over mutable fields. Two static helpers turn a numeric health id into an icon and a
 * label. Both helpers use the OPTIMAL, DEGRADED and FAILED constants, so they agree for the same
 * id.
 */
package GUI;

import RalviNex.SASServer;

import Utils.Resource;

import javax.swing.ImageIcon;

public class RemoteServer{
	
	String hostName;
	String ipAddress;
	String osName;
	String health;
	int healthId;
	int noOfPds;
	int pdHealth;
	int noOfVds;
	int vdHealth;
	/**
	 * Starts at zero and changes only through setLoginCnt.
	 */
	int loginCnt = 0;
	SASServer server;
	
	/**
	 * Health ids read by getImageIcon and getHealthStr; both treat any value outside 1 to 3 like
	 * OPTIMAL.
	 */
	public static final int OPTIMAL = 1;
	public static final int FAILED = 3;
	public static final int DEGRADED = 2;
	public static final  String OPTIMALSTR = "Optimal";
	public static final  String FAILEDSTR = "Failed";
	/**
	 * The DEGRADED id is shown with this "Critical" label rather than a word matching the
	 * constant's name.
	 */
	public static final  String DEGRADEDSTR = "Critical";

	/**
	 * Loaded once when the class initialises, then shared by every instance and by getImageIcon.
	 */
	private static ImageIcon defaultImage = Resource.getImage("DEFAULT_HOST_IMAGE", "host.jpg");
	private static ImageIcon degradedImage = Resource.getImage("DEGRADED_IMAGE", "degraded.png");
	private static ImageIcon failedImage = Resource.getImage("FAILED_IMAGE", "failed.png");
	
	/**
	 * Leaves all text fields null and every numeric field zero, so a healthId of 0 falls to the
	 * default branches of the helpers below.
	 */
	public RemoteServer(){
		this.hostName = null;
		this.ipAddress = null;
		this.osName = null;
		this.health = null;
	}
	
	public RemoteServer(String hostName, String ipAddress, String osName, String health){
		this.hostName = hostName;
		this.ipAddress = ipAddress;
		this.osName = osName;
		this.health = health;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getHealth() {
		return health;
	}

	public void setHealth(String health) {
		this.health = health;
	}
	
	public int getHealthId(){
		return healthId;
	}
	
	public void setHealthId(int healthId){
		this.healthId = healthId;
	}
	
	/**
	 * Maps a health id to its status icon; OPTIMAL and any unknown id, such as 0 or 7, both get
	 * the default host image.
	 */
	public static ImageIcon getImageIcon(int id){
		switch(id){
		case OPTIMAL : 
			 return defaultImage;
		case DEGRADED :
		 	return degradedImage;
		case FAILED : 
		 	return failedImage;
		default :
			return defaultImage;
		}
	}
	
	public static String getHealthStr(int id){
		switch(id){
		case OPTIMAL : 
			 return RemoteServer.OPTIMALSTR;
		case DEGRADED :
		 	return RemoteServer.DEGRADEDSTR;
		case FAILED : 
		 	return RemoteServer.FAILEDSTR;
		default :
			return RemoteServer.OPTIMALSTR;
		}
	}

	public int getNoOfPds() {
		return noOfPds;
	}

	public void setNoOfPds(int noOfPds) {
		this.noOfPds = noOfPds;
	}

	public int getPdHealth() {
		return pdHealth;
	}

	public void setPdHealth(int pdHealth) {
		this.pdHealth = pdHealth;
	}

	public int getNoOfVds() {
		return noOfVds;
	}

	public void setNoOfVds(int noOfVds) {
		this.noOfVds = noOfVds;
	}

	public int getVdHealth() {
		return vdHealth;
	}

	public void setVdHealth(int vdHealth) {
		this.vdHealth = vdHealth;
	}
	
	/**
	 * Always false here; no host represented by this class counts as a CIMOM host.
	 */
	public boolean isCIMOMHost(){
		return false;
	}

	public int getLoginCnt() {
		return loginCnt;
	}

	public void setLoginCnt(int loginCnt) {
		this.loginCnt = loginCnt;
	}

	public SASServer getServer() {
		return server;
	}

	public void setServer(SASServer server) {
		this.server = server;
	}
	
}
