/*
 * Part of the storage-library stand-in (see plugins.StorageLibrary): the premium features of the
 * simulated controller. The key check stays in force: the stand-in makes no key, stores
 * none and accepts none. Its only active features are its factory ones (RAID 6 and RAID 5, bits 4
 * and 6 of MR_PREMIUM_FEATURES), with no trial, upgrade, key-vault or NVRAM features, no key-vault
 * hardware and no trial time. DCMDs (data from frame @32): 0x01160100 FEATURE_GET → MR_PF_LIST
 * (count @0, 8-byte MR_PF_INFO entries @4: the active list, then the primary list, locale 1);
 * 0x01160300 SAFEID_GET → the 40-character safe id; 0x01160200 FEATURE_SET (preview or activation) → status 3
 * (invalid key), always; 0x01160400 DEACTIVATE_TRIAL and 0x01160500 FEATURE_TRANSFER → status 4
 * (nothing to deactivate or transfer); 0x010E0301 MFC_MFG_GET with mbox0 1 (key-vault serial) →
 * empty.
 */
package plugins.sim;

final class PremiumFeatures
{
	static final String SAFE_ID = "SIM-SAFE-ID-0000-0000-0000-0000-00000001";
	static final int INVALID_KEY = 3, INVALID_SEQUENCE = 4;
	static final int FACTORY = 1 << 4 | 1 << 6;

	int dcmd(int opcode, Wire d)
	{
		switch (opcode)
		{
		case 0x01160100:
			d.u16(0, 2);
			d.u32(4, FACTORY);
			d.u32(12, FACTORY);
			d.u8(16, 1);
			return Controller.SUCCESS;
		case 0x01160300:
			d.padded(0, 40, SAFE_ID);
			return Controller.SUCCESS;
		case 0x01160200:
			return INVALID_KEY;
		case 0x01160400:
		case 0x01160500:
			return INVALID_SEQUENCE;
		case 0x010E0301:
			return Controller.SUCCESS;
		}
		return Controller.INVALID_CMD;
	}
}
