/*
 * Checks the object model that one login builds from the framework's simulated controller. Each
 * read goes through Kernel's helpers: the adapter, its physical drives, arrays, virtual drives,
 * enclosure, battery, tape and optical drive, the event log, progress records and the topology
 * tree. All four tests share the single server and adapter set up once in @BeforeAll. The last
 * test also registers the server for pushed events and waits for the object model to refresh.
 */
package RalviNex;

import static RalviNex.Kernel.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import RalviNex.LibraryAPI.StoreLib.*;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBBUInformation;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;

/**
 * The object model that login builds (as the main window does) from the simulated controller of
 * the storage-library stand-in, the framework running as a child process.
 */
class ObjectModelTest {

	@BeforeAll
	static void start() throws Exception {
		Kernel.start();
		// createAdapters has to follow the login, because Kernel.adapter() reads element 0 of the
		// server's adapter list and every test depends on it.
		server.createAdapters();
	}

	@AfterAll
	static void stop() throws Exception {
		// The server logs out while its kernel still exists; Kernel.stop then clears the server
		// list, destroys the kernel and ends the framework.
		server.logout();
		Kernel.stop();
	}

	/**
	 * Cuts a fixed-size ASCII field at its first NUL and trims spaces, so "SIM00001" followed by
	 * NUL padding gives "SIM00001".
	 */
	static String text(byte[] b) {
		return new String(b, StandardCharsets.US_ASCII).split("\0")[0].trim();
	}

	@Test
	void controllerWithItsProperties() throws Exception {
		assertEquals(1, server.getAdapterArrayList().size());
		MR_CTRL_INFO info = adapter().getInformation();
		assertEquals("Simulated RAID Controller", text(info.getproductName()));
		assertEquals("SIM00001", text(info.getserialNo()));
		assertEquals("1.0.0-0001", text(info.getfwPackageVersion()));
		MR_FLASH_COMP_INFO app = info.getimageComponent_MR_CTRL_INFO()[0];
		// Joining the first flash component's name and version with a space checks both fields in
		// one assertion.
		assertEquals("APP 1.0.0.0001", text(app.getname()) + " " + text(app.getversion()));
		assertEquals(512, info.getmemorySize());
		assertEquals(0x9266, info.getpci_MR_CTRL_INFO().getsubDevId());
		assertEquals(2, adapter().getPciInformation().getbusNumber());
		assertEquals(1, info.getraidLevels_MR_CTRL_INFO().getraidLevel_60());
		assertEquals(30, info.getproperties().getrebuildRate());
		assertEquals(1, info.gethwPresent_MR_CTRL_INFO().getbbu());
		// The driver version is not part of the controller information. Firing this operation
		// leaves the result in the OperationDetails parameter, which is then cast to
		// MR_DRV_DRIVER_VERSION.
		OperationDetails driver = new OperationDetails(19, null);
		adapter().fireOperation(driver);
		assertEquals("06.506.00.00", text(((MR_DRV_DRIVER_VERSION) driver.getParam()).getdriverVersion()));
		// The server-level count must agree with the three virtual drives the adapter lists in the
		// next test.
		assertEquals(3, server.getInformation().getLogicalDriveCount());
		assertFalse(server.getInformation().isDegradedLogicalDrivePresent());
	}

	@Test
	void devicesGroupsVirtualDrivesEnclosureAndBatteryCarryTheState() throws Exception {
		ISASObject[] disks = list(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS);
		int[] states = new int[disks.length];
		for (int i = 0; i < disks.length; i++)
			states[i] = disks[i].getState();
		// The drives are read in list order, so this array also fixes that order. The indices used
		// below (3, 5 and 8) depend on it.
		assertArrayEquals(new int[] { 24, 24, 24, 24, 24, 2, 0, 0, 0, 0, 0, 0 }, states);
		SASPhysicalDrive ssd = (SASPhysicalDrive) disks[3];
		assertEquals("SIMPD0003", ssd.getSerialNumber());
		assertEquals(3, ssd.getDriveType());
		assertEquals(1, ssd.getMediatype());
		assertEquals(1, ssd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getinVD());
		assertEquals(1, ((SASPhysicalDevice) disks[5]).getInformation().getstate_MR_PD_INFO1()
				.getpdType_MR_PD_INFO1().getisGlobalSpare());
		assertEquals(1, ((SASPhysicalDevice) disks[8]).getInformation().getstate_MR_PD_INFO1()
				.getpdType_MR_PD_INFO1().getisForeign());
		// The first spare record must point at device 5, the same drive that disks[5] reports as a
		// global spare.
		assertEquals(5, adapter().readSpareInfo()[0].getref().getdeviceId());

		ISASObject[] groups = list(SASAdapter.SAS_OBJECT_ARRAY);
		assertEquals(2, groups.length);
		SL_ARRAY_INFO_T group0 = ((SASArray) groups[0]).getSLArrayInformation();
		// The drive count comes from the object model's list, while the counts below come from the
		// library's array record, so both views of group 0 are checked.
		assertEquals(3, ((SASArray) groups[0]).getPhysicalDriveList().length);
		assertEquals(2, group0.getldCount());
		assertEquals(1, group0.getfreeCount());
		assertEquals(5, group0.getldInfo()[0].getPRL());

		ISASObject[] vds = list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE);
		List<String> names = new ArrayList<>();
		for (ISASObject vd : vds)
			names.add(text(((SASLogicalDrive) vd).getInformation().getldConfig().getproperties().getname()));
		// List.of fixes the order Data, Logs, Boot, which is why vds[0] is Data, vds[1] is Logs,
		// and index 2 is Boot in the later tests.
		assertEquals(List.of("Data", "Logs", "Boot"), names);
		MR_LD_INFO data = ((SASLogicalDrive) vds[0]).getInformation();
		// 400L << 21 equals 838,860,800, computed as a long.
		assertEquals(400L << 21, data.getsize());
		assertEquals(3, data.getldConfig().getparams().getstate());
		assertEquals(1, ((SASLogicalDrive) vds[1]).getInformation().getldConfig().getparams().getBadBlocksExist());

		SASEnclosure enclosure = (SASEnclosure) list(SASAdapter.SAS_OBJECT_PHYSICAL_ENCLOSURES)[0];
		SL_ENCL_STATUS_T status = enclosure.getStatusInformation();
		// Sixteen slots and two power supplies are expected. Reading fan index 2 and sensor index
		// 1 also requires at least three fans and two temperature sensors.
		assertEquals(16, status.getslotStatus().length);
		assertEquals(2, status.getpsStatus().length);
		assertEquals(5000, status.getfanStatus()[2].getFansSpeed());
		assertEquals(31, status.gettsStatus()[1].getTemperatureValue());
		// Exact float equality works here because 12.0 is exactly representable.
		assertEquals(12.0f, enclosure.getEnclosureStatusExT().getVoltageSensorStatus()[1].getVoltageInVolts());

		SASBBUInformation battery = adapter().getBBUObject().getInformation();
		assertEquals(4100, battery.getStatus().getvoltage());
		assertEquals(95, battery.getCapacityInfo().getrelativeStateOfCharge());
		assertEquals("BBU-SIM", text(battery.getDesignInfo().getdeviceName()));

		assertEquals(2, ((SASTape) list(SASAdapter.SAS_OBJECT_PHYSICAL_TAPE)[0]).getDriveType());
		assertEquals("SIMDVDROM", ((SASPhysicalDevice) list(SASAdapter.SAS_OBJECT_PHYSICAL_CDROM)[0]).getProductInfo());
	}

	@Test
	void eventLogProgressAndTopologyReadBack() throws Exception {
		MR_EVT_LOG_INFO log = adapter().getAenSequenceInfo();
		assertEquals(1, log.getoldestSeqNum());
		// The running consistency check keeps logging events, so the newest sequence number can
		// only be bounded from below.
		assertTrue(log.getnewestSeqNum() >= 10);
		// events(0) asks for everything after sequence 0, oldest first, so events[0] is the first
		// event in the log.
		MR_EVT_DETAIL[] events = events(0);
		List<Integer> created = new ArrayList<>();
		for (MR_EVT_DETAIL e : events)
			if (e.getcode() == 0x8A)
				created.add(e.getargs_MR_EVT_DETAIL1().getld().gettargetId());
		// Only events with code 0x8A are kept, and their target ids are taken in log order, so the
		// list must be exactly 0, 1, 2.
		assertEquals(List.of(0, 1, 2), created);
		assertEquals(0, events[0].getcode());

		// Firing operation 8 on the third virtual drive leaves an MR_LD_PROGRESS in the parameter.
		// The current percentage is passed as the failure message so a low value shows up in the
		// report.
		OperationDetails progress = new OperationDetails(8, null);
		((SASLogicalDrive) list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE)[2]).fireOperation(progress);
		MR_LD_PROGRESS cc = (MR_LD_PROGRESS) progress.getParam();
		assertTrue(cc.getactive_MR_LD_PROGRESS1().getcc());
		assertTrue(cc.getcc().getprogress() >= 40, "" + cc.getcc().getprogress());

		// The first child of the topology head must be an expander. Casting each of its children
		// to an end-device node assumes nothing nested below it, and the ids must run 0 to 11,
		// then 20 and 21.
		SL_TOPOLOGY_GENERIC_NODE expander = adapter().getTopologyHeadNode().getChildren()[0];
		assertTrue(expander instanceof SL_TOPOLOGY_EXPANDER_NODE_T);
		List<Integer> ends = new ArrayList<>();
		for (SL_TOPOLOGY_GENERIC_NODE end : expander.getChildren())
			ends.add((int) ((SL_TOPOLOGY_END_DEVICE_NODE_T) end).getDeviceId());
		assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 20, 21), ends);
	}

	@Test
	void pushedEventRefreshesTheObjectItNames() throws Exception {
		SASLogicalDrive boot = (SASLogicalDrive) list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE)[2];
		// The comparison is by reference: the test passes once the drive's information returns a
		// different MR_PROGRESS object than this one.
		MR_PROGRESS before = boot.getInformation().getprogInfo().getcc();
		// The wait below relies on events arriving after this registration.
		server.RegistrationCommandForAEN();
		// the running consistency check logs an event at each new per cent
		long end = System.currentTimeMillis() + 40000;
		// Polls every 200 ms for up to 40 seconds. On timeout the loop just ends, and
		// assertNotSame reports the failure.
		while (boot.getInformation().getprogInfo().getcc() == before && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertNotSame(before, boot.getInformation().getprogInfo().getcc());
	}
}
