/*
 * Carries role details from the game to Platform.reportData, all as strings, and dataType says
 * which event the report is for. Nothing here checks the values: the fields start null and
 * dataType starts at 0.
 */
package com.game.usdk.model;

/** The role data the game reports; dataType tells when (1003 is sent on to Baidu). */
public class GameUGameData {

    /**
     * GameUSDKTest expects a report with 1002 to send nothing, while 1003 sends the role.
     */
    private int dataType;
    /**
     * GameUSDKTest expects roleName to arrive under nick, roleType under role, partyName under
     * region and zoneName under server, with roleLevel as level and power as power, all as JSON
     * strings.
     */
    private String roleName;
    private String roleType;
    private String partyName;
    private String zoneName;
    private String roleLevel;
    private String power;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
