/*
 * Pairs the sender's user id with the raw bytes of one shared file, holding the given array itself
 * rather than a copy.
 */
package com.obnebex.novopresenter.blocks;

/**
 * A shared file as it arrives from the box: the id of the user who sent it and the data, laid
 * out as [name length][name][file bytes].
 */
public class UploadData {
    public int userID;
    public byte[] data;

    public UploadData(int userID, byte[] data) {
        this.userID = userID;
        this.data = data;
    }
}
