/*
 * Read-only holder for one prescribed medicine: its name and strength, how often and how to take
 * it, the duration and its unit, and a continue flag. All values are strings with getters only.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class PatMedicine {
    private String medicineName;
    private String strength;
    private String mediFrequency;
    private String instruction;
    private String duration;
    private String durationType;
    private String continueFG;

    public String getMedicineName() {
        return medicineName;
    }

    public String getStrength() {
        return strength;
    }

    public String getMediFrequency() {
        return mediFrequency;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationType() {
        return durationType;
    }

    public String getContinueFG() {
        return continueFG;
    }
}
