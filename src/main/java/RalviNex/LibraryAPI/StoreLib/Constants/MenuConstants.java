/*
 * Integer identifiers for menu entries, grouped by numeric range: the first block runs from 1000,
 * HELP sits at 3000, GOTO and the entries after it run from 2000, and the actions start at 1100.
 * Every value in the class is distinct. The identifiers can therefore serve as separate cases of
 * one switch, or as keys of one map, without collision.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

public class MenuConstants {
	
	/**
	 * The entries in this block take 1000 to 1005 with no gaps, so the next value in the block
	 * would be 1006, which no other constant here uses.
	 */
	public static final int MANAGE				= 1000;
	public static final int REFRESH				= 1001;
	public static final int SERVER				= 1002;
	public static final int EXIT				= 1003;
	public static final int CHECKCONSISTENCY	= 1004;
	public static final int INITIALIZE			= 1005;
	public static final int HELP				= 3000;
	/**
	 * GOTO heads the 2000 block, and the constants after it run from 2001 to 2007 in the order
	 * they are declared.
	 */
	public static final int	GOTO				= 2000;
	public static final int	CONTROLLER			= 2001;
	public static final int	DRIVEGROUP			= 2002;
	public static final int	PHYSICALDRIVE		= 2003;
	public static final int	VIRTUALDRIVE		= 2004;
	public static final int	TAPE				= 2005;
	public static final int BBU					= 2006;
	public static final int	CDROM				= 2007;
		
	/**
	 * The 1100 block has gaps: 1132, 1133, 1147 to 1154, 1158 and 1159 have no constant. The next
	 * free value cannot be read off the last line, so check the whole block before adding one.
	 */
	public static final int CREATEVD 			= 1100;
	public static final int ACTIONS				= 1101;
	public static final int ENABLEALARM			= 1102;
	public static final int DISABLEALARM		= 1103;
	public static final int SILANCEALARM		= 1104;
	public static final int STARTPR				= 1105;
	public static final int STOPPR				= 1106;
	public static final int STARTCC				= 1107;
	public static final int STOPCC				= 1108;
	public static final int ENABLESSDGUARD		= 1109;
	public static final int DISABLESSDGUARD		= 1110;
	public static final int ENABLESMART			= 1111;
	public static final int DISABLESMART		= 1112;
	public static final int STARTINIT			= 1113;
	public static final int STOPINIT			= 1114;
	public static final int SCANFOREIGN			= 1115;
	public static final int LOADCONFIG			= 1116;
	public static final int SAVECONFIG			= 1117;
	public static final int CLEARCONFIG			= 1118;
	public static final int PRESERVEDCACHE		= 1119;
	public static final int ENABLESECURITY		= 1120;
	public static final int DISBLESECURITY		= 1121;
	public static final int CHANGESECURITYSETTINGS = 1122;
	public static final int SHOWPROGRESS 	     = 1123;
	public static final int LOADFW 	     		 = 1124;
	public static final int LOADBIOS 	     	 = 1125;
	public static final int SETCCPROP     		 = 1126;
	public static final int SECUREERASE			 = 1127;
	public static final int RECONFIG 	     	 = 1128;
	public static final int SETPRPROPERTY     	 = 1129;
	public static final int ENABLEPATROLREAD     	 = 1130;
	public static final int DISABLEPATROLREAD     	 = 1131;
	public static final int ENABLESNAPSHOT     	 = 1134;
	public static final int DISABLESNAPSHOT     	 = 1135;
	public static final int ROLLBACKSNAPSHOT    	 = 1136;
	public static final int DRIVECLEANUPSNAPSHOT    	 = 1137;
	/**
	 * MANAGESNAPSHOTS (1138) and MANAGESNAPSHOT (1146) differ by one letter but carry different
	 * values, so code that matches one does not match the other.
	 */
	public static final int MANAGESNAPSHOTS    	 = 1138;
	public static final int CREATESNAPSHOT    	 = 1139;
	public static final int DELETESNAPSHOT    	 = 1140;
	
	public static final int CREATESSCD    	 = 1141;
	public static final int MODIFYSSC    	 = 1142;
	public static final int EXPANDVD    	 = 1143;
	
	public static final int DGPOWERSETTINGS	= 1144;
	public static final int ACTIVATEPFK	= 1145;
	public static final int MANAGESNAPSHOT	= 1146;
	
	public static final int MANAGE_SNAPSHOT_SCHEDULES	= 1155;
	public static final int SAVETTYLOG				= 1156;
	public static final int MAKEDRIVESUCG			= 1157;
	public static final int CONTROLLERPOWERSETTINGS	= 1160;
	public static final int JOINMIRROR	= 1161;
	
	public static final int ENABLESSDCACHING	= 1162;
	public static final int DISABLESSDCACHING	= 1163;
	public static final int MANAGESSDCACHING	= 1164;
	
	public static final int REMOVEBLOCKEDACCESS = 1165;
}
