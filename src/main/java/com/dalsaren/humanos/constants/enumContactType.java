/*
 * Contact and profile field types with int codes and resource-based labels. The constants carry no
 * SerializedName, so Gson uses the constant names, not the ints. getName picks a string resource
 * by code; for departments it checks an environment flag first.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;

public enum enumContactType {
    NA(0),
    AppleID(1),
    EMail(2),
    Fax(3),
    Line(4),
    Mobile(5),
    Skype(6),
    Telephone(7),
    Other(8),
    SVN(9),
    GMail(10),
    Facebook(11),
    FNameAndLName(12),
    VaccineHistory(13),
    DepartmentName(14),
    WorkPositionName(15),
    WorkPositionHierarchy(16),
    WorkPositionLevel(17),
    Company(18);


    private int val;

    enumContactType(int val) {
        this.val = val;
    }

    /**
     * Reads each label from resources through the localized context at call time, so the text
     * follows the current app language rather than being fixed when the enum loads.
     */
    public String getName() {
        switch (this.val) {
            case 1:
                return Utils.getLocalizedContext().getString(R.string.appleId);
            case 2:
                return Utils.getLocalizedContext().getString(R.string.email);
            case 3:
                return Utils.getLocalizedContext().getString(R.string.fax);
            case 4:
                return Utils.getLocalizedContext().getString(R.string.line);
            case 5:
                return Utils.getLocalizedContext().getString(R.string.mobile);
            case 6:
                return Utils.getLocalizedContext().getString(R.string.skype);
            case 7:
                return Utils.getLocalizedContext().getString(R.string.telephone);
            case 8:
                return Utils.getLocalizedContext().getString(R.string.other);
            case 9:
                return Utils.getLocalizedContext().getString(R.string.svn);
            case 10:
                return Utils.getLocalizedContext().getString(R.string.gmail);
            case 11:
                return Utils.getLocalizedContext().getString(R.string.facebook);
            case 12:
                return Utils.getLocalizedContext().getString(R.string.name);

            case 14:
                // The flag is looked up on every call with false as the default, so when the
                // environment entry is absent the department label is shown.
                if(DBUtils.getBoolEnvironment("UseOrgNameInsteadDepartment",false)){
                    return Utils.getLocalizedContext().getString(R.string.org_structure);
                }
                return Utils.getLocalizedContext().getString(R.string.department);
            case 15:return Utils.getLocalizedContext().getString(R.string.position);
            case 16:return Utils.getLocalizedContext().getString(R.string.label_work_position_hierarchy);
            case 17:return Utils.getLocalizedContext().getString(R.string.label_work_position_level);
            case 18: return Utils.getLocalizedContext().getString(R.string.label_company);
            // default is placed above case 0 and shares its body, so NA and any code without its
            // own case, such as VaccineHistory's 13, return the generic "other" resource, the same
            // as Other.
            default:
            case 0:
                return Utils.getLocalizedContext().getString(R.string.other);
        }
    }

    public int getValue() {
        return val;
    }


}
