package com.symelia.plus;

/**
 * The stream URLs of the six channels, as read from the "fix_channel/channel" document. An empty
 * URL means the channel is off the air.
 */
public class ChannelList {
    private String azteca;
    private String cn;
    private String encuentro;
    private String telefe;
    private String telemundo;
    private String tn;

    public String getAzteca() {
        return azteca;
    }

    public void setAzteca(String azteca) {
        this.azteca = azteca;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEncuentro() {
        return encuentro;
    }

    public void setEncuentro(String encuentro) {
        this.encuentro = encuentro;
    }

    public String getTelefe() {
        return telefe;
    }

    public void setTelefe(String telefe) {
        this.telefe = telefe;
    }

    public String getTelemundo() {
        return telemundo;
    }

    public void setTelemundo(String telemundo) {
        this.telemundo = telemundo;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
