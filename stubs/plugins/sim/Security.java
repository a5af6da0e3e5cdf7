/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the drive security of the
 * simulated controller. It keeps the lock key (security key, key id, the pass phrase asked at
 * boot, the binding: 0 none, 1 local key, 2 local key with pass phrase, 4 external key manager,
 * for which the stand-in makes the keys itself), the values that a CREATE with the reuse bit
 * stages for the next REKEY, and carries out the lock-key DCMDs, securing a drive group and
 * erasing a self-encrypting (FDE) drive. The drives keep their security_MR_PD_INFO bits and key id
 * in Device.security / Device.keyId (see fdeCapable); a secured virtual drive has
 * encryptionType 1 in its MR_LD_PARAMETERS. Requests: MR_CTRL_LOCK_KEY_PARAMS (key id @0, key
 * @256, secret key = pass phrase @336) and MR_CTRL_LOCK_KEY_FROM_ESCROW (key @0) from frame @32.
 * The setting sim.ekm=0 (system property of the framework) takes away external key management.
 */
package plugins.sim;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Security
{
	public static final int SECURED = 1, LOCKED = 2, FOREIGN = 4, FDE_CAPABLE = 8;
	public static final int LOCK_KEY_INVALID = 72;
	static final int LOCAL = 1, PASS_PHRASE = 2, EKM = 4;
	private static final int REUSE_BIT = 4, EKM_BIT = 16;
	private static final int FRAME_DATA = Controller.DATA + 32;
	private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ", LOWER = "abcdefghijkmnopqrstuvwxyz", DIGITS = "23456789",
			OTHER = "!#$%&*+-=?@^_~";

	private final Controller controller;
	public final boolean ekmSupported = !"0".equals(System.getProperty("sim.ekm", "1"));
	/** The lock key (null: none assigned), its key id, the boot pass phrase (null: none) and the binding. */
	public String key, keyId, passPhrase;
	public int binding;
	private boolean staged, stagedEkm;
	private String stagedKey, stagedKeyId, stagedPassPhrase;
	private final SecureRandom random = new SecureRandom();

	Security(Controller controller)
	{
		this.controller = controller;
	}

	/** Marks self-encrypting drives: here drive group 1 and the unconfigured good drives (not the foreign ones). */
	void fdeCapable(int... deviceIds)
	{
		for (int id : deviceIds)
			controller.device(id).security |= FDE_CAPABLE;
	}

	/** adapterOperations bits: 18 security supported, 21 external key management supported. */
	int adapterOperations()
	{
		return 1 << 18 | (ekmSupported ? 1 << 21 : 0);
	}

	/** AdapterStatus @1776 (bit 1 lock key assigned; the reboot-required bit 6 stays 0; bit 10 write-back SSD cache) and lockKeyBinding @1826. */
	void writeControllerInfo(Wire d)
	{
		d.u32(1776, (key != null ? 1 << 1 : 0) | (controller.configuration.writeBack ? 1 << 10 : 0));
		d.u8(1826, binding);
	}

	/** MR_BIOS_DATA EKMStatus (@9): 16 while the external key manager is reachable. */
	int ekmStatus()
	{
		return ekmSupported ? 16 : 0;
	}

	/** LD allowed-ops bit 6 (secure): a key is assigned, the VD is not secured and all its drives are FDE capable. */
	int virtualDriveOperations(Controller.VirtualDrive vd)
	{
		return key != null && vd.params().getEncryptionType() == 0 && members(vd) != null ? 1 << 6 : 0;
	}

	/** PD allowed-ops bit 17 (reprovision, secure erase): an unconfigured good FDE drive secured with a readable key. */
	int driveOperations(Device d)
	{
		return d.fwState == Device.UNCONFIGURED_GOOD && (d.security & (FDE_CAPABLE | SECURED | LOCKED)) == (FDE_CAPABLE | SECURED)
				? 1 << 17 : 0;
	}

	/** The drives of the groups that a VD spans, or null if one is missing or not FDE capable. */
	private List<Device> members(Controller.VirtualDrive vd)
	{
		List<Device> drives = new ArrayList<>();
		for (int i = 0; i < vd.params().getspanDepth(); i++)
		{
			RalviNex.LibraryAPI.StoreLib.MR_ARRAY a = controller.array(vd.config.getspan()[i].getarrayRef());
			for (int r = 0; a != null && r < a.getnumDrives(); r++)
			{
				Device d = controller.device(a.getpd_MR_ARRAY1()[r].getref().getdeviceId());
				if (d == null || (d.security & FDE_CAPABLE) == 0)
					return null;
				drives.add(d);
			}
			if (a == null)
				return null;
		}
		return drives;
	}

	int dcmd(int opcode, byte[] q, Wire d)
	{
		int mbox0 = Wire.u32(q, Controller.DATA + 8), mbox2 = Wire.u32(q, Controller.DATA + 16);
		switch (opcode)
		{
		case 0x01150200:
			d.bytes(0, suggest().getBytes(StandardCharsets.US_ASCII));
			return Controller.SUCCESS;
		case 0x01150301:
			String id = mbox0 == -1 && mbox2 == 1 ? newKeyId() : (mbox0 & 0xFFFF) == 0xFFFF ? keyId
					: controller.device((short) mbox0) == null ? null : controller.device((short) mbox0).keyId;
			if (id == null)
				return Controller.NOT_FOUND;
			d.text(0, 256, id);
			return Controller.SUCCESS;
		case 0x01150302:
			String newId = text(q, FRAME_DATA, 256);
			if (key == null || newId.isEmpty())
				return Controller.WRONG_STATE;
			keyId = newId;
			for (Device dev : controller.devices)
				if ((dev.security & (SECURED | LOCKED)) == SECURED)
					dev.keyId = newId;
			controller.post(new Event(0x137, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
					"Security key identifier changed to " + newId));
			return Controller.SUCCESS;
		case 0x01150100:
			return create(mbox0, new MR_CTRL_LOCK_KEY_PARAMS(q, FRAME_DATA), d);
		case 0x01150700:
			return rekey(text(q, FRAME_DATA, 40));
		case 0x01150500:
			return key != null && key.equals(text(q, FRAME_DATA, 40)) ? Controller.SUCCESS : LOCK_KEY_INVALID;
		case 0x01150900:
			return destroy();
		case 0x030C0000:
			return secure(controller.virtualDrive(mbox0 & 0xFF));
		case 0x020C0300:
		case 0x020C0100:
			return erase(controller.device((short) mbox0), opcode == 0x020C0100);
		}
		return Controller.INVALID_CMD;
	}

	/** CREATE: with the reuse bit it stages the values for REKEY, else it assigns the first key. */
	private int create(int bits, MR_CTRL_LOCK_KEY_PARAMS params, Wire d)
	{
		boolean ekm = (bits & EKM_BIT) != 0, reuse = (bits & REUSE_BIT) != 0;
		String id = text(params.getKeyId(), 0, 256), newKey = text(params.getLockKeyPassPhrase().getByteArray(), 0, 40),
				secret = text(params.getSecretKey().getByteArray(), 0, 40);
		if (reuse)
			staged = false;
		if (ekm && !ekmSupported || (key != null) != reuse)
			return Controller.WRONG_STATE;
		if (!ekm && (newKey.length() < 8 || newKey.length() > 32))
			return LOCK_KEY_INVALID;
		if (reuse)
		{
			staged = true;
			stagedEkm = ekm;
			stagedKey = newKey;
			stagedKeyId = id;
			stagedPassPhrase = secret;
		}
		else
		{
			assign(ekm, newKey, id, secret);
			controller.post(new Event(0x134, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
					"Security key created with key identifier " + keyId));
			if (ekm)
				controller.post(new Event(0x155, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
						"Drive security enabled in external key management (EKM) mode"));
		}
		params.setKeyId((reuse ? id : keyId).getBytes(StandardCharsets.US_ASCII));
		d.bytes(0, params.getByteArray());
		return Controller.SUCCESS;
	}

	/** REKEY: the old key must be the current one (none only in EKM mode); then the staged values hold. */
	private int rekey(String oldKey)
	{
		boolean ready = staged;
		staged = false;
		if (key == null || !ready)
			return Controller.WRONG_STATE;
		if (oldKey.isEmpty() ? binding != EKM : !oldKey.equals(key))
			return LOCK_KEY_INVALID;
		boolean toEkm = stagedEkm && binding != EKM;
		assign(stagedEkm, stagedKey, stagedKeyId, stagedPassPhrase);
		for (Device dev : controller.devices)
			if ((dev.security & (SECURED | LOCKED)) == SECURED)
				dev.keyId = keyId;
		controller.post(new Event(0x137, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
				"Security key changed; key identifier " + keyId));
		if (toEkm)
			controller.post(new Event(0x155, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
					"Drive security enabled in external key management (EKM) mode"));
		return Controller.SUCCESS;
	}

	/** Sets the key state; an empty key id keeps the current one (or makes one), the key manager makes an EKM key. */
	private void assign(boolean ekm, String newKey, String id, String secret)
	{
		binding = ekm ? EKM : secret.isEmpty() ? LOCAL : PASS_PHRASE;
		key = ekm ? suggest() : newKey;
		keyId = !id.isEmpty() ? id : keyId != null ? keyId : newKeyId();
		passPhrase = ekm || secret.isEmpty() ? null : secret;
	}

	/** DESTROY: refused while a secured VD exists; secured drives outside VDs become unsecured. */
	private int destroy()
	{
		if (key == null || controller.virtualDrives.stream().anyMatch(vd -> vd.params().getEncryptionType() != 0))
			return Controller.WRONG_STATE;
		key = keyId = passPhrase = null;
		binding = 0;
		staged = false;
		List<Device> unsecured = new ArrayList<>();
		for (Device dev : controller.devices)
			if ((dev.security & (SECURED | LOCKED)) == SECURED)
			{
				dev.security &= ~SECURED;
				dev.keyId = null;
				unsecured.add(dev);
			}
		controller.post(new Event(0x13A, Event.LOCALE_CONTROLLER, Event.CLASS_INFO, Event.ARGS_NONE,
				"Security key destroyed; drive security disabled"));
		for (Device dev : unsecured)
			controller.post(new Event(0x13F, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD, "Security disabled on "
					+ Controller.name(dev)).pd(dev));
		return Controller.SUCCESS;
	}

	/** LD_SECURE: every VD on the groups of this one gets encryption type 1, their drives are secured. */
	private int secure(Controller.VirtualDrive vd)
	{
		if (vd == null)
			return Controller.NOT_FOUND;
		List<Device> drives = members(vd);
		if (key == null || drives == null || vd.params().getEncryptionType() != 0)
			return Controller.WRONG_STATE;
		List<Controller.VirtualDrive> secured = new ArrayList<>();
		for (Controller.VirtualDrive other : controller.virtualDrives)
			for (int i = 0; i < vd.params().getspanDepth(); i++)
				if (other.uses(vd.config.getspan()[i].getarrayRef()) && !secured.contains(other))
					secured.add(other);
		for (Controller.VirtualDrive v : secured)
		{
			MR_LD_PARAMETERS params = v.params();
			params.setEncryptionType((byte) 1);
		}
		for (Device dev : drives)
		{
			dev.security |= SECURED;
			dev.keyId = keyId;
		}
		for (Controller.VirtualDrive v : secured)
			controller.post(new Event(0x13C, Event.LOCALE_LD, Event.CLASS_INFO, Event.ARGS_LD, "VD " + v.targetId()
					+ " is now secured").ld(v.targetId()));
		for (Device dev : drives)
			controller.post(new Event(0x13E, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD, Controller.name(dev)
					+ " is now secured").pd(dev));
		return Controller.SUCCESS;
	}

	/**
	 * Secure erase of an unconfigured secured FDE drive, or (locked) instant erase of a locked drive
	 * secured by a foreign key: the drive is unsecured (and unlocked); 0x13F, then 0x72 (state unchanged).
	 */
	private int erase(Device dev, boolean locked)
	{
		if (dev == null)
			return Controller.NOT_FOUND;
		boolean allowed = locked ? (dev.security & (LOCKED | FOREIGN)) == (LOCKED | FOREIGN)
				: driveOperations(dev) != 0;
		if (!allowed || dev.fwState != Device.UNCONFIGURED_GOOD && dev.fwState != Device.UNCONFIGURED_BAD)
			return Controller.WRONG_STATE;
		dev.security &= ~(SECURED | LOCKED | FOREIGN);
		dev.keyId = null;
		dev.foreign = false; // the erase takes the foreign configuration with it
		controller.post(new Event(0x13F, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD, (locked ? "Instant erase" : "Secure erase")
				+ " done; security disabled on " + Controller.name(dev)).pd(dev));
		controller.post(new Event(0x72, Event.LOCALE_PD, Event.CLASS_INFO, Event.ARGS_PD_STATE, "State change on "
				+ Controller.name(dev) + " from Unconfigured Good to Unconfigured Good").pd(dev).arg(4, dev.fwState)
				.arg(8, dev.fwState));
		return Controller.SUCCESS;
	}

	/** A fresh 32-character phrase with upper- and lower-case letters, digits and other characters. */
	private String suggest()
	{
		String[] sets = { UPPER, LOWER, DIGITS, OTHER };
		char[] phrase = new char[32];
		for (int i = 0; i < phrase.length; i++)
		{
			String set = sets[i < sets.length ? i : random.nextInt(sets.length)];
			phrase[i] = set.charAt(random.nextInt(set.length()));
		}
		for (int i = phrase.length - 1; i > 0; i--)
		{
			int j = random.nextInt(i + 1);
			char c = phrase[i];
			phrase[i] = phrase[j];
			phrase[j] = c;
		}
		return new String(phrase);
	}

	private static String newKeyId()
	{
		return Controller.SERIAL + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
	}

	/** ASCII up to the first NUL within size bytes. */
	private static String text(byte[] b, int offset, int size)
	{
		int n = 0;
		while (n < size && offset + n < b.length && b[offset + n] != 0)
			n++;
		return new String(b, offset, n, StandardCharsets.US_ASCII);
	}
}
