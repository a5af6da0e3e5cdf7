package Services;

import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Shared constants plus conversions between 512-byte blocks and size units, bit helpers, and
 * firmware timestamps counted from 1 Jan 2000.
 */
public class KernelConstants
{
	// The static constant to identify the framework port
	public static final int FRAMEWORK_PORT_NO 			= 3071;
	
	// The constants to identify the size units
	public static final int UNIT_BLOCKS					= 999;
	public static final int UNIT_B						= 0;
	public static final int UNIT_KB						= 1;
	public static final int UNIT_MB						= 2;
	public static final int UNIT_GB						= 3;
	public static final int UNIT_TB						= 4;
	public static final int UNIT_PB						= 5;
	public static final int UNIT_OF_PRECISION			= 3;
	
	// The constants specific to event scheduling
	public static final byte EDIT_SCHEDULE_LD			=   12;
	public static final byte EDIT_SCHEDULE_ALL_LDs		=	13;
	public static final byte NEW_SCHEDULE_LD			= 	14;
	public static final int SCHEDULE_FREQUENCY_DAILY	=	24;
	public static final int SCHEDULE_FREQUENCY_WEEKLY	=	168;
	public static final int SCHEDULE_FREQUENCY_MONTHLY	=	720;
	public static final int SCHEDULE_FREQUENCY_NONE		=   0;
	
	// The states for specify if an entity is enabled/disabled
	public static final byte STATE_ENABLED 				= 1;
	public static final byte STATE_DISABLED 			= 0;
	
	// The device types
	public static final int TYPE_SPAN					= 1;
	public static final int TYPE_SSCD					= 2;
	public static final int TYPE_DG						= 3;  	
	
    /*This method uses bitwise operation to retrieve the value of the specified bit.
    The bit position is 0 indexed. A bit position of less than zero returns the input value*/
	public static byte getBitValue(int value, int bitPosition)
    {    	
    	// For example, value 6 with bitPosition 1 gives (6>>1)&1 = 1.
    	return (bitPosition < 0) ? (byte)value : (byte)((value >> bitPosition) & 1);    	    	
    }
    
	// An method that retrieves the bits from a series of bits (0 = Head of Bit Streams)
    public static short getBitsValue(int value, short lowerBit, short upperBit)
    {
    	short wholeValue = 0;
    	
    	// Bits from lowerBit up to but not including upperBit are kept in place. For example,
    	// value 0b1110 with bits 1..3 gives 0b0110 = 6.
    	for(short i = lowerBit; i < upperBit; i++)
    	{
    		wholeValue += getBitValue(value, i) << i;
    	}    	
    	return wholeValue;
    }
    
    // An method that returns the position of the lowest bit which is set, or 100 if none is set
    public static byte getBitPosition(int value)
    {
    	for(int i = 0; i < 32; i++)
    	{
    		if(KernelConstants.getBitValue(value, i) != (byte)0)
    			return (byte)i;
    	}
    	// 100 is returned when no bit is set, for example when value is 0.
    	return (byte)100;
    }
    
    // A method that converts given number of blocks to megabytes
	public static long BLK2MB(long noOfBlocks)
	{
		// 2048 blocks of 512 bytes make 1 MB, and integer division truncates; 3000 blocks gives 1.
		return (noOfBlocks/2048);
	}

	public static long MB2BLK(long megaBytes)
	{
		return (megaBytes*2048);	
	}		
    
	/**
	 * Formats a block count in the largest unit that reaches 1, with 3 decimals. For example, 3072
	 * blocks is 1572864 bytes, shown as "1.500 MB".
	 */
	public static String getConvertedSize(double numberOfBlocks)
	{
		// Convert number of blocks into number of bytes
		BigDecimal numberOfBytes = new BigDecimal(numberOfBlocks * 512);
		
		// Initialize a big decimal object to take care of the size units
		BigDecimal sizeUnit; 
		
		BigDecimal upperLimit = new BigDecimal(Math.pow(1024, 6));
		sizeUnit = new BigDecimal(Math.pow(1024, 5));
		// PB is used only below 1024^6 bytes. At 1024^6 bytes or more, the TB check below still
		// matches, so the value is shown in TB.
		if((numberOfBytes.compareTo(sizeUnit) >= 0) && (numberOfBytes.compareTo(upperLimit) < 0))
			return ("" + (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)) + " PB");
		
		sizeUnit = new BigDecimal(Math.pow(1024, 4));
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
			return ("" + (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)) + " TB");				
		
		sizeUnit = new BigDecimal(Math.pow(1024, 3));
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
			return ("" + (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)) + " GB");		
		
		sizeUnit = new BigDecimal(Math.pow(1024, 2));
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
			return ("" + (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)) + " MB");				
				
		sizeUnit = new BigDecimal(1024);
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
			return ("" + (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)) + " KB");
		
		// Sizes under 1 KB are printed as raw bytes without rounding.
		return ("" + numberOfBytes + " Bytes");				
	}	
	
	// this method returns the number of blocks based on the base unit
	public static long getSizeInBlocks(double numberOfUnits, int base)
	{			
		// An unrecognised base, UNIT_PB included, leaves the value unconverted. The cast
		// truncates, so 700 bytes gives 1 block.
		switch(base)
		{
			case UNIT_B:  
						numberOfUnits/= 512;
						break;
			case UNIT_KB:	
						numberOfUnits *= 2;
						break;					
			case UNIT_MB:		
						numberOfUnits *= 2048;
						break;
			case UNIT_GB:		
						numberOfUnits *= 2048;
						numberOfUnits *= 1024;
						break;
			case UNIT_TB:		
						numberOfUnits *= 2048;
						numberOfUnits *= 1024*1024;
						break;											
		}
		return (long)numberOfUnits;
	}	
	
	//this method converts the given number of blocks to bytes and returns the converted size and the 
	// unit in a double array {size, unit}
	public static double[] getSizeAndUnit(double numberOfBlocks)		
	{
		double sizeAndUnit[] = new double[2]; // first index is the size and the second index is the unit
				
		// Convert number of blocks into number of bytes
		BigDecimal numberOfBytes = new BigDecimal(numberOfBlocks * 512);
				
		// Initialize a big decimal object to take care of the size units
		BigDecimal sizeUnit; 
		
		BigDecimal upperLimit = new BigDecimal(Math.pow(1024, 6));
		sizeUnit = new BigDecimal(Math.pow(1024, 5));
		if((numberOfBytes.compareTo(sizeUnit) >= 0) && (numberOfBytes.compareTo(upperLimit) < 0))
		{
			sizeAndUnit[0] = (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)).doubleValue();
			sizeAndUnit[1] = KernelConstants.UNIT_PB;
			return sizeAndUnit;
		}
			
		sizeUnit = new BigDecimal(Math.pow(1024, 4));
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
		{
			sizeAndUnit[0] = (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)).doubleValue();
			sizeAndUnit[1] = KernelConstants.UNIT_TB;
			return sizeAndUnit;
		}
			
		sizeUnit = new BigDecimal(Math.pow(1024, 3));
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
		{
			sizeAndUnit[0] = (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)).doubleValue();
			sizeAndUnit[1] = KernelConstants.UNIT_GB;
			return sizeAndUnit;
		}
			
		sizeUnit = new BigDecimal(Math.pow(1024, 2));
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
		{
			sizeAndUnit[0] = (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)).doubleValue();
			sizeAndUnit[1] = KernelConstants.UNIT_MB;
			return sizeAndUnit;
		}
					
		sizeUnit = new BigDecimal(1024);
		if(numberOfBytes.compareTo(sizeUnit) >= 0)
		{
			sizeAndUnit[0] = (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)).doubleValue();
			sizeAndUnit[1] = KernelConstants.UNIT_KB;
			return sizeAndUnit;
		}
				
		return sizeAndUnit;		
	}
	
	/**
	 * Converts between units through bytes, with 3 decimals. Non-block input is first truncated to
	 * whole blocks.
	 */
	public static double getSizeInSpecifiedUnit(double numberOfUnits, int fromUnit, int toUnit)
	{
		BigDecimal numberOfBytes;
		if(fromUnit == KernelConstants.UNIT_BLOCKS)
		{
			numberOfBytes = new BigDecimal(numberOfUnits * 512);
		}
		else
		{
			long numberOfBlocks = KernelConstants.getSizeInBlocks(numberOfUnits, fromUnit);		
			numberOfBytes = new BigDecimal(numberOfBlocks * 512);
		}
		
		BigDecimal sizeUnit = new BigDecimal(0);
		
		switch(toUnit)
		{
			case UNIT_B:  
						sizeUnit = new BigDecimal(1);
						break;
    		case UNIT_BLOCKS:	
						sizeUnit = new BigDecimal(512);
						break;
			case UNIT_KB:	
						sizeUnit = new BigDecimal(1024);
						break;					
			case UNIT_MB:		
						sizeUnit = new BigDecimal(Math.pow(1024, 2));
						break;
			case UNIT_GB:		
						sizeUnit = new BigDecimal(Math.pow(1024, 3));
						break;
			case UNIT_TB:		
						sizeUnit = new BigDecimal(Math.pow(1024, 4));
						break;	
			case UNIT_PB:		
						sizeUnit = new BigDecimal(Math.pow(1024, 5));
						break;
		}
		// When toUnit is unknown, sizeUnit stays 0 and this divide throws
		// ArithmeticException.
		return (numberOfBytes.divide(sizeUnit, KernelConstants.UNIT_OF_PRECISION, BigDecimal.ROUND_HALF_DOWN)).doubleValue();
	}
	
	// method to dump byte array to file
	public static void dumpByteArrayToFile(byte[] byteArray)
    {
		String fileName = "easytofind.bin";

		try
		{	
			FileOutputStream fos = new FileOutputStream(fileName);
			DataOutputStream  dos = new DataOutputStream(fos);
		    dos.write(byteArray, 0, byteArray.length);
		    dos.close();
		    fos.close();
		}
		catch(Exception e)
		{			
			System.out.println("Could not dump byte array");
		}
    }
	
	public static long alignBlockToStripeSize(long lunSize)
	{		
		// Rounds down to a multiple of 8192 blocks; 20000 gives 16384.
		lunSize = (lunSize/8192) * 8192;
		return lunSize;
	}
	
	// Method which returns the FW time stamp corresponding
	// to sec time stamp that is specified as an argument 
	public static MR_TIME_STAMP  getTimeStamp(long sec_time_stamp)
	{
		
		// Month 0 means January, so the epoch is 1 Jan 2000 midnight in the default time zone.
		Calendar start_calendar = new GregorianCalendar(2000,0,1,0,0,0);
		long milliseconds1 = start_calendar.getTimeInMillis();	
		long milliseconds2  = (sec_time_stamp * 1000);		
		TimeZone tz = TimeZone.getDefault();
    	
		start_calendar.setTimeInMillis(milliseconds1 + milliseconds2);    	
    	// During daylight time, one DST offset is subtracted from the result.
    	if (tz.inDaylightTime(start_calendar.getTime())) 
    	{
    		start_calendar.setTimeInMillis(milliseconds1 + milliseconds2 - tz.getDSTSavings());
    	}
    	else
    	{
    		start_calendar.setTimeInMillis(milliseconds1 + milliseconds2);
    	}
    	
    	MR_TIME_STAMP timestamp = new MR_TIME_STAMP();
    	    	
    	timestamp.setyear((short)start_calendar.get(Calendar.YEAR));
    	// Calendar months run from 0, so January is stored as 0, matching getTimeText's month
    	// array.
    	timestamp.setmonth((byte)start_calendar.get(Calendar.MONTH));
    	timestamp.setday((byte)start_calendar.get(Calendar.DATE));
    	timestamp.sethour((byte)start_calendar.get(Calendar.HOUR_OF_DAY));
    	timestamp.setmin((byte)start_calendar.get(Calendar.MINUTE));
    	timestamp.setsec((byte)start_calendar.get(Calendar.SECOND));
    	
    	return timestamp;
	}

	// Returns the seconds elapsed since 1st Jan 2000 for the specified date
	public static long GetTimeInMilliSecs(MR_TIME_STAMP date, int schedule_frequency, MR_TIME_STAMP curr_time)
	{
		long time_in_sec 		= 0;
		
		byte month 					= date.getmonth();
		int  day 						= date.getday();
	    short year 				= date.getyear();
	    byte hour 					= date.gethour();
	    byte minutes 				= date.getmin();
	    
	    // the current time
	    Calendar current_date_time = new GregorianCalendar(curr_time.getyear(), curr_time.getmonth()-1, curr_time.getday(), 
	    		curr_time.gethour(),curr_time.getmin(),curr_time.getsec());
	    
		// if the date specified occurs earlier today then get
		// the date to be scheduled to occur the next day or
		// the next week
		if(current_date_time.get(Calendar.YEAR) == year)
		{
			if(month < current_date_time.get(Calendar.MONTH))
			{				
				System.out.println("The specified date occurs in the past");
			}
			else if((month == current_date_time.get(Calendar.MONTH)) && (day < current_date_time.get(Calendar.DATE)))
			{
				System.out.println("The specified date occurs in the past");
			}
			else if((month == current_date_time.get(Calendar.MONTH)) && (day == current_date_time.get(Calendar.DATE)))
			{
				// If the time already passed today, the day moves forward: one day for frequencies
				// below weekly (168 hours), otherwise seven. Passed dates on earlier days are only
				// logged.
				if(hour <= current_date_time.get(Calendar.HOUR_OF_DAY))
				{										
					if(hour == current_date_time.get(Calendar.HOUR_OF_DAY))
					{
						if(minutes < current_date_time.get(Calendar.MINUTE))
						{
							if(schedule_frequency < 168)
								day++;
							else
								day += 7;
						}
					}
					else
					{
						if(schedule_frequency < 168)
							day++;
						else
							day += 7;
					}
					System.out.println("The specified date occurs in the past");
				}
			}
		}
		
		current_date_time.set(Calendar.YEAR, year);
		current_date_time.set(Calendar.MONTH, month);
		// Calendar is lenient by default, so a day pushed past the month's end rolls into the next
		// month.
		current_date_time.set(Calendar.DATE, day);
		current_date_time.set(Calendar.HOUR_OF_DAY, hour);
		current_date_time.set(Calendar.MINUTE, minutes);
		current_date_time.set(Calendar.SECOND, 0);

		Calendar start_calendar = new GregorianCalendar(2000,0,1,0,0,0);
		TimeZone time_zone = TimeZone.getDefault();
    	Date date_final = current_date_time.getTime();
    
    	long milliseconds1 = start_calendar.getTimeInMillis();
		long milliseconds2 = current_date_time.getTimeInMillis();
		long sec1 = milliseconds1 / 1000;
        long sec2 = milliseconds2 / 1000;
    
    	// During daylight time the DST savings are added back, which reverses the subtraction in
    	// getTimeStamp.
    	if(time_zone.inDaylightTime(date_final))
    	{	
    		int millisecs = (time_zone.getDSTSavings()/1000);
    		time_in_sec = (int) (sec2 - sec1 + millisecs);
    	}
    	else
    	{
    		time_in_sec = (int) (sec2 - sec1);
    	}
    	
    	return time_in_sec;
	}	
	
	public static void main(String args[])
	{
		MR_TIME_STAMP timeStamp = KernelConstants.getTimeStamp(86400L);
		System.out.println(" Time " + timeStamp.getyear() + ":" + timeStamp.getmonth() + ":" + timeStamp.getday());
	}
	
	/**
	 * Formats as "January 5, 03:07PM", taking a 0-based month. Hours 1 to 9 get a leading zero,
	 * and 0 and 12 show as 12.
	 */
	public static String getTimeText(MR_TIME_STAMP time_stamp)
	{
		String month[] = {"January", "February", "March", "April", "May", "June", "July", 
				"August", "September", "October", "November", "December"};
		
		StringBuffer timeText = new StringBuffer();
		
		// Add the month text
		timeText.append(month[time_stamp.getmonth()] + " ");
		
		// Add date of the month
		timeText.append(time_stamp.getday());
		
		if(time_stamp.gethour() == 0)
		{
			if(time_stamp.getmin() <= 9)
				timeText.append(", 12:0" + time_stamp.getmin() + "AM");
			else
				timeText.append(", 12:" + time_stamp.getmin() + "AM");
		}
		else if(time_stamp.gethour() == 12)
		{
			if(time_stamp.getmin() <= 9)
				timeText.append(", 12:0" + time_stamp.getmin() + "PM");
			else
				timeText.append(", 12:" + time_stamp.getmin() + "PM");
		}
		else
		{
			if(time_stamp.gethour() <= 9)
				timeText.append(", 0" + time_stamp.gethour()%12);
			else
				timeText.append(", " + time_stamp.gethour()%12);
				
			if(time_stamp.getmin() <= 9)
				timeText.append(":0" + time_stamp.getmin());
			else
				timeText.append(":" + time_stamp.getmin());
		
			if(time_stamp.gethour()/12 > 0)
				timeText.append("PM");
			else
				timeText.append("AM");
		}
					
		return timeText.toString();
	}
}
