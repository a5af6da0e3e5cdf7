/*
 * Drives a simulated RAID controller through the kernel's adapter, drive, virtual drive, array and
 * battery objects by firing numbered operations, then waits for the state each change should
 * reach. Most checks after a fire go through until or logged, because results arrive as controller
 * events; only some operations hand data back in the OperationDetails param. Test methods run in
 * name order on one shared controller, so each starts from the state the previous one left. For
 * example, d deletes VD 1 and f then expects two virtual drives. Tests i and j stop and restart
 * the framework, so they must stay last.
 */
package RalviNex;

import static RalviNex.Kernel.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import RalviNex.LibraryAPI.StoreLib.*;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RennoRel.VKOperationFailedException;

/**
 * Device operations fired through the kernel objects with the opcodes and parameters of the GUI
 * helpers, carried out by the simulated controller (framework as a child process); each change
 * must reach the kernel through the events the controller pushes. The tests share its state and
 * run in name order.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class DeviceOperationsTest {

	/**
	 * Test j writes this file with ssc.writeBack=1 before restarting. A finally block then deletes
	 * it so later starts run without it; the relative name puts it in the working directory.
	 */
	static final File SETTINGS = new File("storagelibrary.properties");

	@BeforeAll
	static void start() throws Exception {
		startWithEvents();
	}

	/** The framework started with the options given, the adapters read and the kernel registered for events. */
	static void startWithEvents(String... options) throws Exception {
		Kernel.start(options);
		server.createAdapters();
		// Without this registration the kernel would not receive the controller events that every
		// until and logged check depends on.
		server.RegistrationCommandForAEN();
	}

	@AfterAll
	static void stop() throws Exception {
		// Tests i and j also call stop directly before starting again, so it has to leave the
		// kernel ready for another start.
		server.logout();
		Kernel.stop();
	}

	/**
	 * Returns the OperationDetails so callers can read getParam(), which some opcodes fill with a
	 * result: controller properties for 1, patrol properties for 15, a copyback status for
	 * 34275584. A rejected operation surfaces as VKOperationFailedException, which several tests
	 * assert.
	 */
	static OperationDetails fire(ISASObject o, int opcode, Object param) throws Exception {
		OperationDetails op = new OperationDetails(opcode, param);
		o.fireOperation(op);
		return op;
	}

	/** Whether the controller logged an event of that code after the sequence number given. */
	static boolean logged(int after, int code) throws Exception {
		// Matches on the event code only, so callers read the newest sequence number just before
		// firing; older events with the same code then cannot satisfy the check.
		return Arrays.stream(events(after)).anyMatch(e -> e.getcode() == code);
	}

	/**
	 * Progress record of physical drive id, used by the patrol, rebuild and copyback waits.
	 */
	static MR_PD_PROGRESS progress(int id) throws Exception {
		return pd(id).getInformation().getprogInfo();
	}

	@Test
	void a_controllerAlarmRatesPropertiesScheduleFlashAndPatrolRead() throws Exception {
		// Firing 10 and then 9 leaves the alarm disabled: 8 becomes allowed, 10 no longer is, and
		// firing 10 again must fail.
		fire(adapter(), 10, null);
		fire(adapter(), 9, null);
		until("alarm disabled", () -> adapter().isOperationAllowed(8) && !adapter().isOperationAllowed(10));
		assertThrows(VKOperationFailedException.class, () -> fire(adapter(), 10, null));
		fire(adapter(), 8, null);
		until("alarm enabled", () -> adapter().isOperationAllowed(9) && !adapter().isOperationAllowed(8));

		// The properties returned by opcode 1 are edited and sent back rather than built anew, so
		// fields the test does not touch keep their current values.
		MR_CTRL_PROP set = (MR_CTRL_PROP) fire(adapter(), 1, null).getParam();
		set.setrebuildRate((char) 60);
		set.setAbortCCOnError((byte) 1);
		OperationDetails rates = new OperationDetails(2, set);
		rates.setBatchOperation(true);
		adapter().fireOperation(rates);
		until("rebuild rate and CC abort", () -> adapter().getInformation().getproperties().getrebuildRate() == 60
				&& adapter().getCtrlProperties(new OperationDetails(16908544, null)).getAbortCCOnError() == 1);
		// These are reread with 16908544 and written with 16908800, a second get/set pair for the
		// same properties, to clear the flag set above.
		set = adapter().getCtrlProperties(new OperationDetails(16908544, null));
		set.setAbortCCOnError((byte) 0);
		fire(adapter(), 16908800, set);
		until("CC abort cleared", () -> adapter().getInformation().getproperties().getAbortCCOnError() == 0);

		// The schedule has no until, so its getter must show the new mode as soon as fire returns;
		// setting mode 1 again restores it.
		MR_CC_SCHEDULE_PROPERTIES schedule = adapter().getCCSchProperties();
		schedule.setopMode((byte) 0);
		fire(adapter(), 18088704, schedule);
		assertEquals(0, adapter().getCCSchProperties().getopMode());
		assertTrue(adapter().isOperationAllowed(18088704), "schedule can be enabled again");
		schedule.setopMode((byte) 1);
		fire(adapter(), 18088704, schedule);
		assertEquals(1, adapter().getCCSchProperties().getopMode());

		// A 64-byte zeroed image is written to a temp file whose path follows a leading "0" in the
		// parameter string. The file is deleted once fire returns.
		File image = File.createTempFile("fw-", ".rom");
		Files.write(image.toPath(), new byte[64]);
		// Taken before the flash so logged only sees events from this flash.
		int flashed = adapter().getAenSequenceInfo().getnewestSeqNum();
		fire(adapter(), 3, "0" + image.getPath());
		image.delete();
		assertTrue(logged(flashed, 0x16), "flash logged");
		adapter().setLinkSpeed(1, 2);
		assertEquals(2, adapter().getPhyConnections().getphy()[1].getlinkSpeedControl());

		// Patrol properties are read with 15, changed, written with 16 and read back with 15 to
		// confirm the frequency.
		MR_PR_PROPERTIES patrol = (MR_PR_PROPERTIES) fire(adapter(), 15, null).getParam();
		patrol.setexecFreq(86400);
		fire(adapter(), 16, patrol);
		assertEquals(86400, ((MR_PR_PROPERTIES) fire(adapter(), 15, null).getParam()).getexecFreq());
		assertTrue(adapter().isOperationAllowed(17));
		fire(adapter(), 17, null);
		// Both the active flag on drive 0 and progress above zero on drive 5 are needed, so a
		// patrol that is flagged but not moving does not pass.
		until("patrol read on drives", () -> adapter().isOperationAllowed(18) && progress(0).getactive_MR_PD_PROGRESS1()
				.getpatrol() == 1 && progress(5).getpatrol().getprogress() > 0);
		fire(adapter(), 18, null);
		until("patrol read stopped", () -> adapter().isOperationAllowed(17)
				&& progress(0).getactive_MR_PD_PROGRESS1().getpatrol() == 0);
	}

	@Test
	void b_drivesOfflineOnlineMissingReplaceRebuild() throws Exception {
		// In these waits a drive offline is 0x10 and online is 0x18. VD 0 goes from 3 (optimal) to
		// 2 (degraded) while a member is offline.
		fire(pd(2), 2, null);
		until("drive 2 offline, VD 0 degraded", () -> pd(2).getState() == 0x10 && ld(0).getState() == 2);
		fire(pd(2), 1, null);
		until("drive 2 online, VD 0 optimal", () -> pd(2).getState() == 0x18 && ld(0).getState() == 3);
		fire(pd(1), 2, null);
		until("drive 1 offline, VD 0 degraded", () -> pd(1).getState() == 0x10 && ld(0).getState() == 2);
		// Opcode 4 marks drive 1 missing: its state drops to 0 and row 1 of the first array refers
		// to device id -1.
		fire(pd(1), 4, null);
		until("drive 1 missing", () -> pd(1).getState() == 0 && ((SASArray) list(SASAdapter.SAS_OBJECT_ARRAY)[0])
				.getInformation().getpd_MR_ARRAY1()[1].getref().getdeviceId() == -1);
		// This byte list is the replace parameter; afterwards drive 1 is expected back at 0x10
		// inside the array.
		ArrayList<Byte> row = new ArrayList<>(List.of((byte) 0, (byte) 1));
		fire(pd(1), 3, row);
		until("drive 1 replaces the missing row", () -> pd(1).getState() == 0x10);
		fire(pd(1), 5, null);
		// Rebuilding is 0x14. Progress must also be above zero, so the stop below interrupts a
		// rebuild that is really moving.
		until("rebuild runs", () -> pd(1).getState() == 0x14 && progress(1).getactive_MR_PD_PROGRESS1().getrbld() == 1
				&& progress(1).getrbld().getprogress() > 0);
		// Stopping returns the drive to 0x10, and the second start must then run through to 0x18
		// with VD 0 optimal again.
		fire(pd(1), 6, null);
		until("rebuild stopped", () -> pd(1).getState() == 0x10 && progress(1).getactive_MR_PD_PROGRESS1().getrbld() == 0);
		fire(pd(1), 5, null);
		until("drive 1 rebuilt, VD 0 optimal", () -> pd(1).getState() == 0x18 && ld(0).getState() == 3);
	}

	@Test
	void c_sparesJbodRemovalLocateAndCopyback() throws Exception {
		// The list holds source drive 3 then target drive 10. After the fire the list gains a
		// status at index 2, which must be 0.
		ArrayList<Object> pair = new ArrayList<>(List.of(pd(3), pd(10)));
		fire(pd(3), 34275584, pair);
		assertEquals(0, pair.get(2));
		until("copyback runs and moves", () -> pd(10).getState() == 0x20
				&& progress(10).getactive_MR_PD_PROGRESS1().getCopyBack() == 1 && progress(10).getrbld().getprogress() > 0);

		// Drive 6 becomes a global spare (state 2), and opcode 13 removes it back to state 0.
		assertTrue(pd(6).canCreateSpare());
		fire(pd(6), 10, null);
		until("global spare", () -> pd(6).getState() == 2
				&& pd(6).getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1);
		fire(pd(6), 13, null);
		until("global spare removed", () -> pd(6).getState() == 0);
		// Dedicated spare of drive 7 bound to array 1 through arrayRef and the isDedicated flag,
		// fired with 67371008.
		MR_SPARE spare = new MR_SPARE(new MR_PD_REF(pd(7).getDeviceId(), pd(7).getSeqNum()));
		spare.setarrayRef(new short[] { 1 }, (byte) 1);
		spare.getspareType_MR_SPARE1().setisDedicated((char) 1);
		fire(pd(7), 67371008, spare);
		until("dedicated spare", () -> pd(7).getState() == 2 && adapter().readSpareInfo().length == 2);
		fire(pd(7), 13, null);
		until("dedicated spare removed", () -> pd(7).getState() == 0);

		// Opcode 19 with argument 1 makes drive 6 JBOD (0x40); with argument 2 it becomes
		// unconfigured good again.
		fire(pd(6), 19, 1);
		until("JBOD", () -> pd(6).getState() == 0x40);
		fire(pd(6), 19, 2);
		until("unconfigured good", () -> pd(6).getState() == 0);
		fire(pd(6), 14, null);
		until("prepared for removal", () -> pd(6).getInformation().getdisabledForRemoval() == 1);
		fire(pd(6), 15, null);
		until("removal undone", () -> pd(6).getInformation().getdisabledForRemoval() == 0);

		// The copyback started above is only waited on here, so the spare, JBOD and removal steps
		// run while it moves. When it is done, drive 10 is the first row of array 1 and drive 3 is
		// free.
		until("copyback done", () -> pd(10).getState() == 0x18 && pd(3).getState() == 0
				&& ((SASArray) list(SASAdapter.SAS_OBJECT_ARRAY)[1]).getInformation().getpd_MR_ARRAY1()[0].getref()
						.getdeviceId() == 10);
		// A copyback back onto drive 3 is started and then aborted with 34275840, which leaves
		// drive 3 at state 0.
		fire(pd(10), 34275584, new ArrayList<>(List.of(pd(10), pd(3))));
		until("copyback back", () -> pd(3).getState() == 0x20);
		fire(pd(3), 34275840, null);
		until("copyback aborted", () -> pd(3).getState() == 0);
	}

	@Test
	void d_virtualDrivesPropertiesConsistencyInitializationBadBlocksDelete() throws Exception {
		// The VD's own properties are edited in place and sent with opcode 2 to rename it.
		MR_LD_PROPERTIES props = ld(0).getInformation().getldConfig().getproperties();
		props.setname("Renamed".getBytes());
		fire(ld(0), 2, props);
		until("renamed", () -> ld(0).getName().equals("Renamed"));
		SASLogicalDrive renamed = ld(0);
		// A copy built from the properties' bytes gets a shorter name and is sent through the
		// object captured above.
		MR_LD_PROPERTIES shorter = new MR_LD_PROPERTIES(props.getByteArray(), 0);
		shorter.setname("VD".getBytes());
		fire(renamed, 2, shorter);
		until("renamed shorter", () -> renamed.refresh() || renamed.getName().equals("VD")); // no tail of the longer name
		fire(ld(0), 6, null);
		until("CC runs", () -> ldProgress(0).getactive_MR_LD_PROGRESS1().getcc() && ldProgress(0).getcc() != null);
		fire(ld(0), 7, null);
		until("CC stopped", () -> !ldProgress(0).getactive_MR_LD_PROGRESS1().getcc());
		// Opcode 9 with TRUE starts a full initialization; while it runs, 9 with FALSE must fail.
		fire(ld(0), 9, Boolean.TRUE);
		until("full init runs", () -> ldProgress(0).getactive_MR_LD_PROGRESS1().getfgi() && ldProgress(0).getfgi() != null);
		assertThrows(VKOperationFailedException.class, () -> fire(ld(0), 9, Boolean.FALSE), "fast init while busy");
		fire(ld(0), 10, null);
		until("init stopped", () -> !ldProgress(0).getactive_MR_LD_PROGRESS1().getfgi());
		// Fast init is checked through events 0x46 and 0x48 with no until, so both must be logged
		// by the time fire returns.
		int fast = adapter().getAenSequenceInfo().getnewestSeqNum();
		fire(ld(0), 9, Boolean.FALSE);
		assertTrue(logged(fast, 0x46) && logged(fast, 0x48), "fast init started and complete");
		fire(ld(1), 51249152, null);
		until("bad blocks cleared", () -> ld(1).getInformation().getldConfig().getparams().getBadBlocksExist() == 0);
		// The partition count is read while VD 1 still exists, before the delete below.
		assertEquals(0, ld(1).getPartitionInfo().getPartitionCount(), "no OS partitions (asked before Delete)");
		fire(ld(1), 3, null);
		// Once deleted, ld(1) returns null and two virtual drives remain.
		until("VD 1 deleted", () -> ld(1) == null && list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE).length == 2);
	}

	@Test
	void e_batteryLearnCycleAndProperties() throws Exception {
		SASBatteryBackUp bbu = adapter().getBBUObject();
		// A second start while the first learn cycle runs fails, and the exception carries the
		// battery firmware status with learnCycleActive set.
		fire(bbu, 3, null);
		VKOperationFailedException busy = assertThrows(VKOperationFailedException.class, () -> fire(bbu, 3, null));
		assertTrue(((MR_BBU_FW_STATUS) busy.GetObject()).getlearnCycleActive());
		MR_BBU_PROPERTIES props = bbu.getInformation().getProperties();
		// The period is written with 5, refreshed with 4 and read back unchanged.
		props.setautoLearnPeriod(30 * 86400);
		fire(bbu, 5, props);
		fire(bbu, 4, null);
		assertEquals(30 * 86400, bbu.getInformation().getProperties().getautoLearnPeriod());
	}

	@Test
	void f_preservedCacheSaveClearAndAddConfiguration() throws Exception {
		// With drives 0 and 2 offline, VD 0 goes offline and the controller pins its cache.
		fire(pd(0), 2, null);
		fire(pd(2), 2, null);
		until("VD 0 offline with preserved cache", () -> ld(0).getState() == 0
				&& adapter().getInformation().getCacheIsPinned() == 1);
		// Config operation 2 fails with error 102 while the cache is pinned.
		VKOperationFailedException pinned = assertThrows(VKOperationFailedException.class,
				() -> adapter().fireConfigOperation(new OperationDetails(2, null)));
		assertEquals(102, pinned.GetErrorCode());
		assertEquals(1L, fire(adapter(), 51183616, null).getParam());
		// Firing 51183872 with 0 discards the pinned cache, after which clearing the configuration
		// is allowed.
		fire(adapter(), 51183872, 0);
		until("cache discarded", () -> adapter().getInformation().getCacheIsPinned() == 0);

		// Config operation 0 fills saved's param with the current configuration, operation 2
		// clears it, and operation 1 adds it back. Afterwards VD 0 is optimal, drive 0 online and
		// drive 5 back at state 2.
		OperationDetails saved = new OperationDetails(0, null);
		adapter().fireConfigOperation(saved);
		adapter().fireConfigOperation(new OperationDetails(2, null));
		until("configuration cleared", () -> list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE).length == 0
				&& pd(0).getState() == 0 && pd(5).getState() == 0);
		adapter().fireConfigOperation(new OperationDetails(1, saved.getParam()));
		until("configuration added", () -> list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE).length == 2
				&& ld(0).getState() == 3 && pd(0).getState() == 0x18 && pd(5).getState() == 2);
	}

	/** A configuration of a new drive group (ref) of the drives with one virtual drive (target id) over 100 GiB of it. */
	static MR_CONFIG_DATA config(int ref, int target, int raid, int... drives) throws Exception {
		// Each drive becomes one row of a single array with id ref, and the VD spans only that
		// array.
		pd_MR_ARRAY[] rows = new pd_MR_ARRAY[drives.length];
		for (int i = 0; i < drives.length; i++)
			rows[i] = new pd_MR_ARRAY(pd(drives[i]));
		MR_LD_CONFIG ld = new MR_LD_CONFIG();
		ld.getproperties().getldRef().settargetId((char) target);
		ld.getproperties().setdefaultCachePolicy((char) 1); // write back, as the wizards send it
		ld.getproperties().setdefaultPSPolicy((byte) -2); // power save None
		ld.getparams().setPRL((char) raid);
		ld.getparams().setnumDrives((char) drives.length);
		ld.getparams().setspanDepth((char) 1);
		ld.getspan()[0].setarrayRef((short) ref);
		// 2097152 blocks of 512 bytes is 1 GiB, so 100 * 2097152 gives the 100 GiB of the javadoc.
		ld.getspan()[0].setnumBlocks(100 * 2097152L);
		MR_CONFIG_DATA c = new MR_CONFIG_DATA();
		c.setarray(new MR_ARRAY[] { new MR_ARRAY((short) ref, (char) drives.length, rows, 0) });
		c.setld(new MR_LD_CONFIG[] { ld });
		c.setspare(new MR_SPARE[0]);
		return c;
	}

	static MR_LD_PARAMETERS params(int id) throws Exception {
		return ld(id).getInformation().getldConfig().getparams();
	}

	@Test
	void g_dataProtectionOnPiCapableDrivesOnlyThenDisabled() throws Exception {
		// Drive 3 alone as RAID 0 with PI type 8 fails with 0x32, while drives 6 and 7 as RAID 1
		// accept the same setting.
		MR_CONFIG_DATA sata = config(3, 6, 0, 3);
		sata.getld()[0].getparams().setPIType((byte) 8); // as the simple wizard sets it for "Data protection"
		assertEquals(0x32, assertThrows(VKOperationFailedException.class,
				() -> adapter().fireConfigOperation(new OperationDetails(1, sata))).GetErrorCode());
		MR_CONFIG_DATA sas = config(3, 6, 1, 6, 7);
		sas.getld()[0].getparams().setPIType((byte) 8);
		adapter().fireConfigOperation(new OperationDetails(1, sas));
		until("PI VD 6, power save None", () -> params(6).getPIEnabled() == 1
				&& ld(6).getInformation().getldConfig().getproperties().getcurrentPSPolicy() == -2);
		// Opcode 51380737 on VD 6's drive group turns data protection off, and a second fire must
		// fail.
		SASArray group = (SASArray) ld(6).getSASArrayList().get(0);
		fire(group, 51380737, null);
		until("data protection disabled", () -> params(6).getPIEnabled() == 0);
		assertThrows(VKOperationFailedException.class, () -> fire(group, 51380737, null));
	}

	@Test
	void h_ssdCachingAndAccessBlockedByAFailedWriteBackCache() throws Exception {
		// Drive 3 becomes VD 5 in array 2, flagged as an SSD cache.
		MR_CONFIG_DATA cache = config(2, 5, 0, 3);
		cache.getld()[0].getparams().setisSSCd((byte) 1);
		adapter().fireConfigOperation(new OperationDetails(1, cache));
		until("SSD cache VD 5", () -> params(5).getisSSCD() == 1);
		adapter().setAssociatedLdIds(new byte[] { 0 }); // Enable SSD Caching of VD 0
		assertArrayEquals(new byte[] { 0 }, adapter().getAssociatedLdIds());
		assertTrue(ld(0).getAllAllowedOperations().isSSCCacheable(), "Manage SSD Caching lists it");
		// Failing drive 3 takes cache VD 5 offline and blocks access to VD 0, which is associated
		// with the cache. clearBlockedAccess then gives access back.
		fire(pd(3), 2, null);
		until("VD 0 blocked", () -> ld(5).getState() == 0 && params(0).getCurrentAccessPolicy() == 3
				&& params(0).getAccessPolicyStatus() == 1);
		ld(0).clearBlockedAccess();
		until("access given back", () -> params(0).getAccessPolicyStatus() == 0 && params(0).getCurrentAccessPolicy() == 0);
		fire(pd(3), 1, null);
		until("cache online", () -> ld(5).getState() == 3);
		// Removing the association leaves an empty id list.
		adapter().unsetAssociatedLdIds(new byte[] { 0 }); // Disable SSD Caching
		assertArrayEquals(new byte[0], adapter().getAssociatedLdIds());
	}

	/** The mirror of VD 2 split by the controller's own tools (the framework started so, README) is kept as VD 3. */
	@Test
	void i_splitMirrorKeptAsANewVirtualDrive() throws Exception {
		// This restart runs with the split mirror option. VD 3 can join the mirror until keep,
		// opcode 51446528 with argument 2, is fired on its drive group.
		stop();
		startWithEvents("-Dsim.splitMirror=1");
		until("VD 2 split into VD 3", () -> ld(2).getState() == 2 && ld(3).getAllAllowedOperations().canjoinMirror());
		OperationDetails keep = new OperationDetails(51446528, null);
		keep.setArgument(2);
		SASArray copy = (SASArray) ld(3).getSASArrayList().get(0);
		copy.fireOperation(keep);
		until("kept", () -> !ld(3).getAllAllowedOperations().canjoinMirror());
		assertThrows(VKOperationFailedException.class, () -> copy.fireOperation(keep));
	}

	/** A controller whose SSD cache supports write-back (ssc.writeBack=1, README) says so in its adapter status. */
	@Test
	void j_writeBackSsdCacheInTheAdapterStatus() throws Exception {
		// This runs on the controller i started, before the settings file exists.
		assertFalse(adapter().getInformation().getAdapterStatus_MR_CTRL_INFO().isSSCPolicyWB());
		stop();
		// The file only has to exist while the framework starts; the finally deletes it even if
		// the start fails.
		Files.writeString(SETTINGS.toPath(), "ssc.writeBack=1\n");
		try {
			startWithEvents();
		} finally {
			SETTINGS.delete();
		}
		assertTrue(adapter().getInformation().getAdapterStatus_MR_CTRL_INFO().isSSCPolicyWB());
	}
}
