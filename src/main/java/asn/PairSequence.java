package asn;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Set;

public class PairSequence
        extends Asn1Object
{
    private Asn1Set items;

    private PairSequence(Asn1Set items)
    {
        this.items = items;
    }

    /**
     * Null input gives null and an existing instance is returned as is. Anything else is converted
     * through Asn1Set.
     */
    public static PairSequence getInstance(Object obj)
    {
        if (obj instanceof PairSequence)
        {
            return (PairSequence)obj;
        }
        else if (obj != null)
        {
            return new PairSequence(Asn1Set.getInstance(obj));
        }

        return null;
    }

    @Override
    public Asn1Primitive toPrimitive()
    {
        // The stored set itself serves as the encoding.
        return items;
    }

    /**
     * @return the first element in the sequence, or null if it is empty.
     */
    public AlgorithmParams first()
    {
        // An empty set gives null rather than throwing.
        if (this.items.size() == 0)
        {
            return null;
        }

        return AlgorithmParams.getInstance(this.items.getObjectAt(0));
    }

    public AlgorithmParams[] toArray()
    {
        // Elements are converted on every call and nothing is cached, so a malformed element
        // throws here rather than at construction.
        AlgorithmParams[] values = new AlgorithmParams[this.items.size()];

        for (int i = 0; i != values.length; i++)
        {
            values[i] = AlgorithmParams.getInstance(this.items.getObjectAt(i));
        }

        return values;
    }

    /**
     * Indicate if there is more than one element in this sequence.
     * 
     * @return true if there is more than one element, false otherwise.
     */
    public boolean hasMultiple()
    {
        return this.items.size() > 1;
    }

    /**
     * Indicate the size of this sequence.
     * 
     * @return the number of elements in this sequence.
     */
    public int size()
    {
        return this.items.size();
    }
}
