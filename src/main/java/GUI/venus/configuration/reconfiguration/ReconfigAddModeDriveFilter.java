/*
 * Builds the list of drives that may be added to the disk group behind a logical drive during
 * reconfiguration. It reads every physical device of the adapter and keeps those in state 0 that
 * are large enough, supported and not foreign. A kept drive must also suit the logical drive's
 * encryption type and PI setting, and its media and drive type must be allowed next to the group's
 * first drive by the controller's mix-support flags. The survivors are then matched to the adapter
 * helper's unconfigured drive helpers, which are returned, or null when nothing passes or anything
 * throws.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReconfigAddModeDriveFilter
{
	/**
	 * Returns null rather than an empty array when no drive passes. A drive that passes but has no
	 * matching unconfigured helper is left out, so the result can be shorter than the filtered
	 * list.
	 */
	public static PhysicalDriveHelper[] getCandidatePhysicalDrives(LogicalDriveHelper ldHelper)
	{
		short sMaximumDrivesPerLD;

		SASPhysicalDevice[] pds;
		SASPhysicalDrive pd;
		SASArray[] saArrays;
		// Only the first array helper is consulted for the FDE-only check further down.
		ArrayHelper arrayHelper = ldHelper.getArrays()[0];
		SASLogicalDrive logical = (SASLogicalDrive) ldHelper
				.getDeviceObject();
		SASAdapter adapter = (SASAdapter) ldHelper.getDeviceObject()
				.parent();

		ArrayList tmp = logical.getSASArrayList();
		saArrays = (SASArray[]) tmp.toArray(new SASArray[tmp.size()]);

		sMaximumDrivesPerLD = 0;

		ArrayList filteredArrayList = new ArrayList();

		// Minimum capacity: a candidate's coerced size must be at least the size reported by the
		// first array, e.g. a reported 500 keeps a drive of 500 and rejects one of 499.
		long targetStripeSize = saArrays[0].getInformation().getsize();

		try
		{
			int iDrivesInDG = 0;

			for (int i = 0; i < saArrays.length; i++)
			{
				SASArray array = saArrays[i];
				// Each pass overwrites the count, so after the loop it holds the drive count of
				// the last array in the list.
				iDrivesInDG = array.getPhysicalDriveList().length;
			}

			short sNeedToAdd = (short) (sMaximumDrivesPerLD - iDrivesInDG);

			// The three controller mix flags are read once; nonzero means mixing of that kind is
			// permitted.
			int bitsAllowMixSSDHDD = ((SASAdapter) adapter).getInformation().getpdMixSupport_MR_CTRL_INFO()
					.getallowMixSSDHDDInLD();
			int bitsAllowMix = ((SASAdapter) adapter).getInformation().getpdMixSupport_MR_CTRL_INFO()
					.getallowMixInLD();
			int bitsSSDMix = ((SASAdapter) adapter).getInformation().getpdMixSupport_MR_CTRL_INFO()
					.getallowSSDMixInLD();
			for (int i = 0; i < saArrays.length; i++)
			{
				SASArray array = saArrays[i];

				SASPhysicalDrive[] tmpSASPdArray = ((SASArray) array)
						.getPhysicalDriveList();
				// 4096 selects the physical drive objects of the adapter
				ArrayList pdArrayList = ((SASAdapter) adapter)
						.getSASObjectsArrayList((short) 4096);
				// The same device list is fetched again for every array; the contains check below
				// keeps a drive accepted for one array from being added twice.
				pds = (SASPhysicalDevice[]) pdArrayList
						.toArray(new SASPhysicalDevice[pdArrayList.size()]);

				for (int j = 0; j < pds.length; j++)
				{
					pd = (SASPhysicalDrive) pds[j];
					if (filteredArrayList.contains(pd))
						continue;

					pdType_MR_PD_INFO pdType = pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
					
					// Basic gate: state 0, large enough, not flagged unsupported and not foreign.
					if ((pd.getState() == 0)
							&& (pd.getInformation().getcoercedSize() >= targetStripeSize)
							&& (pd.getInformation().getnotSupported() == 0)
							&& (pdType.getisForeign() != 1))
					{	
						// Encryption rule: type 1 needs an FDE-capable drive; type 0 takes any
						// drive unless the group is FDE-only, in which case the drive must be
						// FDE-capable; any other type takes the drive unless the type is 2 and the
						// drive is already secured.
						if (((ldHelper.getEncryptionType() == 1) && pd
								.getInformation().getSecurity_MR_PD_INFO().getFDECapable())||							
								(((ldHelper.getEncryptionType() == 0) && !arrayHelper.isFDEOnlyDriveGroup()) ||
										(ldHelper.getEncryptionType() == 0 && pd
												.getInformation().getSecurity_MR_PD_INFO().getFDECapable()) ||
												(ldHelper.getEncryptionType() != 1 && ldHelper.getEncryptionType() != 0
														&& (ldHelper.getEncryptionType() != 2 || !pd.getInformation().getSecurity_MR_PD_INFO().getSecured()))))
						{
							// A PI-enabled logical drive accepts only drives whose PiEligible
							// value is 1.
							if (ldHelper.isLDPIEnabled()
									&& pd.getInformation().getproperties_MR_PD_INFO().getPiEligible() != 1)
								continue;
							
							// Media types 0 and 1 are paired against the first drive of the group.
							// Drives with any other media type value are never added.
							if (tmpSASPdArray[0].getMediatype() == 0
									&& pd.getMediatype() == 0)
							{
								// With mixing off, a media-0 drive must have the same drive type
								// as the group's first drive.
								if (bitsAllowMix == 0)
								{
									if (tmpSASPdArray[0]
											.getDriveType() == pd
											.getDriveType())
										filteredArrayList.add(pd);
								}
								else
								{
										filteredArrayList
												.add(pd);
								}
							}
							else if (tmpSASPdArray[0]
									.getMediatype() == 0
									&& pd.getMediatype() == 1)
							{
								// Pairing media 0 with media 1, in either direction, depends only
								// on the SSD/HDD mix flag.
								if (bitsAllowMixSSDHDD != 0)
								{
									filteredArrayList.add(pd);
								}
							}
							else if (tmpSASPdArray[0]
									.getMediatype() == 1
									&& pd.getMediatype() == 0)
							{
								if (bitsAllowMixSSDHDD != 0)
								{
									filteredArrayList.add(pd);
								}
							}
							else if (tmpSASPdArray[0]
									.getMediatype() == 1
									&& pd.getMediatype() == 1)
							{
								// For two media-1 drives, the SSD mix flag decides whether drive
								// types may differ.
								if (bitsSSDMix == 0)
								{
									if (tmpSASPdArray[0]
											.getDriveType() == pd
											.getDriveType())
										filteredArrayList.add(pd);
								}
								else
								{
										filteredArrayList
												.add(pd);
								}
							}
						}
					}

				}
			}

			if (filteredArrayList.size() < sNeedToAdd)
				sNeedToAdd = (short) filteredArrayList.size();

			System.out.println("Available candidate disks to add: "
					+ filteredArrayList.size());

			if (filteredArrayList.isEmpty())
				return null;
			else
			{
				// Filtered devices are matched to helpers by equals on the device object, so the
				// result keeps the filtered order.
				PhysicalDriveHelper[] helperArray = ((AdapterHelper) ldHelper.getParent())
						.getUnconfiguredPhysicalDrives();
				List candidateList = new ArrayList();
				Iterator iter = filteredArrayList.iterator();

				while (iter.hasNext())
				{
					SASPhysicalDrive temp = (SASPhysicalDrive) iter.next();

					for (int i = 0; i < helperArray.length; i++)
					{
						if (helperArray[i].getDeviceObject().equals(temp))
						{
							candidateList.add(helperArray[i]);
							break;
						}
					}
				}

				return (PhysicalDriveHelper[]) candidateList
						.toArray(new PhysicalDriveHelper[candidateList
								.size()]);
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a cast or an empty array list, ends the filter with null.
			System.out.println("catch exception in pd filter...");
			ex.printStackTrace();
			return null;
		}

	}

}
