/*
 * Wraps the generated licence type so every field holds a usable value. The no-argument
 * constructor fills defaults, and the copy constructor takes each field from a source licence,
 * using the same defaults for null strings and arrays and for a licence count of zero. clone turns
 * an instance back into a plain XLptsLicenceType with the same values. writeExternal and
 * readExternal are a matched pair: they write and read the first byte array, then the id, the
 * count and eleven strings in one fixed order, so a change to one must be mirrored in the other.
 */
package com.melrano.api.xml.types;

import com.melrano._2009.xml.licencetype.XLptsLicenceType;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Random;
import java.util.UUID;

public class TLptsLicenceType extends XLptsLicenceType implements Externalizable, Serializable
{
    /**
     * Java serialisation also calls this constructor before readExternal, which then overwrites
     * every field, so these defaults only last for instances built directly.
     */
    public TLptsLicenceType()
    {
        // The id is the text form of a UUID built from two random longs, so a fresh licence needs
        // no id from its caller.
        this.id = (new UUID(new Random().nextLong(), new Random().nextLong())).toString();
        this.noOfLicences = 1;

        // Empty arrays rather than null keep writeExternal, which reads the length of byteData1,
        // from failing on a new instance.
        this.byteData1 = new byte[0];
        this.byteData2 = new byte[0];
        this.byteData3 = new byte[0];
        this.byteData4 = new byte[0];

        // Empty strings matter because writeUTF throws NullPointerException on null, so each of
        // these fields must be non-null before writeExternal runs.
        this.description = "";
        this.expiryDate = "";
        this.licencedTo = "";
        this.licenceType = "";
        this.onlyOnIp = "";
        this.onlyOnMac = "";
        this.onlyOnOs = "";
        this.rights = "";
        this.softwareOwner = "";
        this.title = "";
        this.violations = "";
    }

    /**
     * Copy constructor; missing values are replaced by defaults.
     * @param passedLicence The licence to use as the source.
     */
    public TLptsLicenceType(final XLptsLicenceType passedLicence)
    {
        // Each field is checked on its own, so a source with only some values set keeps those and
        // gets defaults for the rest; for example, a null title becomes an empty string while the
        // id is kept.
        if (passedLicence.getByteData1() != null)
        {
            this.byteData1 = passedLicence.getByteData1();
        }
        else
        {
            this.byteData1 = new byte[0];
        }

        if (passedLicence.getByteData2() != null)
        {
            this.byteData2 = passedLicence.getByteData2();
        }
        else
        {
            this.byteData2 = new byte[0];
        }

        if (passedLicence.getByteData3() != null)
        {
            this.byteData3 = passedLicence.getByteData3();
        }
        else
        {
            this.byteData3 = new byte[0];
        }

        if (passedLicence.getByteData4() != null)
        {
            this.byteData4 = passedLicence.getByteData4();
        }
        else
        {
            this.byteData4 = new byte[0];
        }

        // A missing id gets a new random one, as in the no-argument constructor.
        if (passedLicence.getId() != null)
        {
            this.id = passedLicence.getId();
        }
        else
        {
            this.id = (new UUID(new Random().nextLong(), new Random().nextLong())).toString();
        }

        // Only zero is replaced: a source count of 0 becomes 1, 5 stays 5, and a negative count is
        // copied unchanged.
        if (passedLicence.getNoOfLicences() != 0)
        {
            this.noOfLicences = passedLicence.getNoOfLicences();
        }
        else
        {
            this.noOfLicences = 1;
        }

        if (passedLicence.getDescription() != null)
        {
            this.description = passedLicence.getDescription();
        }
        else
        {
            this.description = "";
        }

        if (passedLicence.getExpiryDate() != null)
        {
            this.expiryDate = passedLicence.getExpiryDate();
        }
        else
        {
            this.expiryDate = "";
        }

        if (passedLicence.getLicencedTo() != null)
        {
            this.licencedTo = passedLicence.getLicencedTo();
        }
        else
        {
            this.licencedTo = "";
        }

        if (passedLicence.getLicenceType() != null)
        {
            this.licenceType = passedLicence.getLicenceType();
        }
        else
        {
            this.licenceType = "";
        }

        if (passedLicence.getOnlyOnIp() != null)
        {
            this.onlyOnIp = passedLicence.getOnlyOnIp();
        }
        else
        {
            this.onlyOnIp = "";
        }

        if (passedLicence.getOnlyOnMac() != null)
        {
            this.onlyOnMac = passedLicence.getOnlyOnMac();
        }
        else
        {
            this.onlyOnMac = "";
        }

        if (passedLicence.getOnlyOnOs() != null)
        {
            this.onlyOnOs = passedLicence.getOnlyOnOs();
        }
        else
        {
            this.onlyOnOs = "";
        }

        if (passedLicence.getRights() != null)
        {
            this.rights = passedLicence.getRights();
        }
        else
        {
            this.rights = "";
        }

        if (passedLicence.getSoftwareOwner() != null)
        {
            this.softwareOwner = passedLicence.getSoftwareOwner();
        }
        else
        {
            this.softwareOwner = "";
        }

        if (passedLicence.getTitle() != null)
        {
            this.title = passedLicence.getTitle();
        }
        else
        {
            this.title = "";
        }

        if (passedLicence.getViolations() != null)
        {
            this.violations = passedLicence.getViolations();
        }
        else
        {
            this.violations = "";
        }
    }

    /**
     * Creates a plain XLptsLicenceType holding the same values as this instance.
     * @return an new XLptsLicenceType instance containing the same values as the "this" instance.
     * @throws CloneNotSupportedException Not thrown by this implementation.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // The result is a plain XLptsLicenceType rather than a TLptsLicenceType, filled through
        // its setters in the same field order as the copy constructor.
        final XLptsLicenceType cloneLicence = new XLptsLicenceType();

        cloneLicence.setByteData1(getByteData1());
        cloneLicence.setByteData2(getByteData2());
        cloneLicence.setByteData3(getByteData3());
        cloneLicence.setByteData4(getByteData4());
        cloneLicence.setId(getId());
        cloneLicence.setNoOfLicences(getNoOfLicences());
        cloneLicence.setDescription(getDescription());
        cloneLicence.setExpiryDate(getExpiryDate());
        cloneLicence.setLicencedTo(getLicencedTo());
        cloneLicence.setLicenceType(getLicenceType());
        cloneLicence.setOnlyOnIp(getOnlyOnIp());
        cloneLicence.setOnlyOnMac(getOnlyOnMac());
        cloneLicence.setOnlyOnOs(getOnlyOnOs());
        cloneLicence.setRights(getRights());
        cloneLicence.setSoftwareOwner(getSoftwareOwner());
        cloneLicence.setTitle(getTitle());
        cloneLicence.setViolations(getViolations());

        return cloneLicence;
    }

    /**
     * Serialises the licence.
     * @param out The stream to write to.
     * @throws IOException Thrown if there is an error.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Only the first byte array is written, preceded by its length.
        out.writeInt(this.byteData1.length);
        // write sends the array with no terminator, so the preceding int is what tells
        // readExternal where the id begins; for example, a three-byte array is sent as the int 3
        // followed by three bytes.
        out.write(this.byteData1);

        // writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes, so
        // very long strings cannot be serialised.
        out.writeUTF(this.id);
        // The count sits between the id and the strings, and readExternal must read it at the same
        // position.
        out.writeInt(this.noOfLicences);
        out.writeUTF(this.description);
        out.writeUTF(this.expiryDate);
        out.writeUTF(this.licencedTo);
        out.writeUTF(this.licenceType);
        out.writeUTF(this.onlyOnIp);
        out.writeUTF(this.onlyOnMac);
        out.writeUTF(this.onlyOnOs);
        out.writeUTF(this.rights);
        out.writeUTF(this.softwareOwner);
        out.writeUTF(this.title);
        out.writeUTF(this.violations);
    }

    /**
     * Deserialises the licence.
     * @param in The stream to read from.
     * @throws IOException Thrown if there is an error.
     * @throws ClassNotFoundException Declared by the interface.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Read the length-prefixed first byte array; the others are not stored.
        int length = in.readInt();
        // A negative length read from the stream makes this allocation throw
        // NegativeArraySizeException, and a stream that ends early makes readByte throw
        // EOFException.
        byte[] array1 = new byte[length];
        for (int i = 0; i < length; i++)
        {
            array1[i] = in.readByte();
        }

        this.byteData1 = array1;
        // Because the stream never carries them, only byteData1 survives a round trip, even if the
        // writer held data in the other arrays.
        this.byteData2 = new byte[0];
        this.byteData3 = new byte[0];
        this.byteData4 = new byte[0];
        // The strings come back in the exact order writeExternal wrote them; since all are UTF
        // strings, reordering either side would put values into the wrong fields without any
        // error.
        this.id = in.readUTF();
        this.noOfLicences = in.readInt();
        this.description = in.readUTF();
        this.expiryDate = in.readUTF();
        this.licencedTo = in.readUTF();
        this.licenceType = in.readUTF();
        this.onlyOnIp = in.readUTF();
        this.onlyOnMac = in.readUTF();
        this.onlyOnOs = in.readUTF();
        this.rights = in.readUTF();
        this.softwareOwner = in.readUTF();
        this.title = in.readUTF();
        this.violations = in.readUTF();
    }
}
