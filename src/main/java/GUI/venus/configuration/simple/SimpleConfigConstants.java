package GUI.venus.configuration.simple;

/**
 * Common base of the simple-configuration classes. Simple RAID codes used by them: 0 RAID 0,
 * 1 RAID 1, 2 RAID 1 with hot spare, 3 RAID 5, 4 RAID 5 with hot spare, 5 RAID 6, 6 RAID 6 with
 * hot spare, 7 RAID 1E, 8 RAID 10.
 */
public abstract class SimpleConfigConstants
{
}
