package net.zendenor.database.api.nbt.sk89q;

/**
 * Thrown when a format from which data is to be read does not match the
 * expected format
 */
public class InvalidFormatException extends DataException {

    /**
     * Create a new instance
     * 
     * @param msg the message
     */
    public InvalidFormatException(String msg) {
        super(msg);
    }

    /**
     * A fixed serial version keeps serialized instances readable after changes to this class.
     */
    private static final long serialVersionUID = -3401820540902726145L;

}
