/*
 * Holds one form column as public fields with no logic. Every rule about the values, such as
 * flags, dates and paths, lives in the code that fills and reads them.
 */
package nornezo.android.data;

/**
 * One input column of an application form, as the plan's column list describes it. The Strings
 * keep the server's text ("Y"/"N" flags, day counts) unparsed; all stay null until set, except
 * cameraType, which starts at 0.
 */
public class BaseInfoItem {

    public String columnId;
    public String columnName;
    /**
     * "string", "picture", "date", "startdate" or "enddate", in any letter case.
     */
    public String dataType;
    /**
     * This is an unparsed day count; whoever converts it must cope with empty or non-numeric text.
     */
    public String maxDays;
    public String fromDate;
    /**
     * Address of the column's sample image.
     */
    public String remarkUrl;
    public String columnHint;
    /**
     * The flag stays text and is compared as a string, not parsed into a boolean.
     */
    public String notNull;
    public String lockStartDate;
    public String lockEndDate;
    /**
     * Local path of the photo taken for a picture column, "" while there is none.
     */
    public String imagePath;
    /**
     * 2 picks the photo from the gallery, any other value takes it with the camera.
     */
    public int cameraType;
}
