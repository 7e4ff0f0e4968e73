/*
 * Holds a double transferFeeBili, int maximum and minimum transfer points, and an int point. Each
 * field is only stored and read back, with no computation.
 */
package com.quatevex.tutuai.http.response;

public class TransferIndexInfo {

    /**
     * Stored as a double, so a decimal such as 0.1 is held only approximately in binary.
     */
    private double transferFeeBili;
    private int transferPointMax;
    /**
     * Nothing here keeps the minimum at or below the maximum; both are stored as given.
     */
    private int transferPointMin;
    private int point;

    public double getTransferFeeBili() {
        return transferFeeBili;
    }

    public void setTransferFeeBili(double transferFeeBili) {
        this.transferFeeBili = transferFeeBili;
    }

    public int getTransferPointMax() {
        return transferPointMax;
    }

    public void setTransferPointMax(int transferPointMax) {
        this.transferPointMax = transferPointMax;
    }

    public int getTransferPointMin() {
        return transferPointMin;
    }

    public void setTransferPointMin(int transferPointMin) {
        this.transferPointMin = transferPointMin;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
