/*
 * Wraps a two-element ASN.1 sequence made of an object identifier followed by a parameters value.
 * getInstance returns an existing instance unchanged, rejects null with IllegalArgumentException,
 * and otherwise parses the input through Asn1Sequence.getInstance. toPrimitive writes the same two
 * fields back as a DER sequence.
 */
package asn;

import asn1.Asn1Encodable;
import asn1.Asn1EncodableVector;
import asn1.Asn1Object;
import asn1.Asn1ObjectIdentifier;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;

import strings.StringTable;

public class AlgorithmParams
        extends Asn1Object
{
    private Asn1ObjectIdentifier algorithm;
    private Asn1Encodable parameters;

    private AlgorithmParams(Asn1Sequence seq)
    {
        // The first element must be an object identifier, or this cast throws ClassCastException.
        this.algorithm = (Asn1ObjectIdentifier)seq.getObjectAt(0);
        this.parameters = seq.getObjectAt(1);
    }

    public static AlgorithmParams getInstance(Object obj)
    {
        if (obj instanceof AlgorithmParams)
        {
            return (AlgorithmParams)obj;
        }
        else if (obj == null)
        {
            throw new IllegalArgumentException(StringTable.get(24486));
        }
        return new AlgorithmParams(Asn1Sequence.getInstance(obj));
    }

    @Override
    public Asn1Primitive toPrimitive()
    {
        Asn1EncodableVector v = new Asn1EncodableVector(2);

        // These are added in the order the constructor reads them, so parsing this output yields
        // the same identifier and parameters.
        v.add(this.algorithm);
        v.add(this.parameters);

        return new DerSequence(v);
    }

    /**
     * @return the algorithm identifier.
     */
    public Asn1ObjectIdentifier getAlgorithm()
    {
        return this.algorithm;
    }

    /**
     * @return the ASN.1 encodable parameters object.
     */
    public Asn1Encodable getParameters()
    {
        return this.parameters;
    }
}
