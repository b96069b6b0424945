package com.selnozo.cxp.huanxinutils;

/**
 * One friend-request notice of the chat account: who, why, when and how it stands.
 */
public class InviteMessage {

    /** Stored by ordinal (InviteMessgeDao), so new values go at the end. */
    public enum InviteMesageStatus {
        /** a request to me, not answered yet */
        BEINVITEED,
        /** my request was refused */
        BEREFUSED,
        /** my request was accepted */
        BEAGREED,
        /** I accepted the request */
        AGREED,
        /** I refused the request */
        REFUSED
    }

    private int id;
    private String from;
    private String reason;
    private long time;
    private InviteMesageStatus status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
