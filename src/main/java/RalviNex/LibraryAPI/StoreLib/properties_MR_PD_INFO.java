/*
 * Decodes a 16-bit word from a byte buffer into three values: piType from a bit range, and
 * piEligible and piFormatted from single bits. The constructor delegates to update, so an instance
 * can be refilled later.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class properties_MR_PD_INFO
{
   private int piType;
   
   private int piFormatted;
   
   private int piEligible;

   

   public properties_MR_PD_INFO(byte[] b, int offset)
   {
      update(b, offset);
   }
   
   public void update(byte[] b, int offset)
   {
      short intVal = NetworkToJavaConverter.byteArrayToShort(b, offset);
      
      // piType comes from getBitsValue called with 0 and 2, narrowed to a byte and then stored
      // back as an int; bit 3 sets piEligible and bit 4 sets piFormatted.
      setPiType((byte)KernelConstants.getBitsValue(intVal,
        (short) 0, (short) 2));
      setPiEligible(KernelConstants
        .getBitValue(intVal, 3));
      setPiFormatted(KernelConstants
        .getBitValue(intVal, 4));
   }

   public int getPiType()
   {
      return piType;
   }

   public int getPiFormatted()
   {
      return piFormatted;
   }

   public int getPiEligible()
   {
      return piEligible;
   }

   public void setPiType(int piType)
   {
      this.piType = piType;
   }

   public void setPiEligible(int piEligible)
   {
      this.piEligible = piEligible;
   }

   public void setPiFormatted(int piFormatted)
   {
      this.piFormatted = piFormatted;
   }

 
}
