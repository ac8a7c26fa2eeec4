/*
 * Parses an ASN.1 sequence into an array of PairSequence rules and keeps a DER encoding of them
 * for toPrimitive. Comparison fallback, hashing and text form are delegated to a converter, which
 * is StandardConverter.DEFAULT for every instance built through getInstance. equals tries the
 * cheap encoding match first and only then rebuilds the other side as a RuleSet for the converter.
 * The hash is computed once and cached.
 */
package asn;

import java.util.Enumeration;

import asn1.Asn1Choice;
import asn1.Asn1Encodable;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;

import converters.StandardConverter;

public class RuleSet
    extends Asn1Object
    implements Asn1Choice
{
    private static RuleSetConverter defaultConverter = StandardConverter.DEFAULT;

    private RuleSetConverter converter;
    private PairSequence[] rules;

    private DerSequence encoding;
    private int cachedHash;
    private boolean hashComputed;

    private RuleSet(RuleSetConverter converter, Asn1Sequence seq)
    {
        this.converter = converter;
        this.rules = new PairSequence[seq.size()];
        boolean isNotAltered = true;

        Enumeration<?> e = seq.getObjects();
        int i = 0;
        while (e.hasMoreElements())
        {
            Object element = e.nextElement();
            PairSequence rule = PairSequence.getInstance(element);

            // Stays true only while getInstance hands back the very element it was given. In that
            // case the input is reused as DER; otherwise a new sequence is built from the parsed
            // rules.
            isNotAltered &= (rule == element);
            this.rules[i++] = rule;
        }

        this.encoding = isNotAltered ? DerSequence.convert(seq) : new DerSequence(rules);
    }

    private RuleSet(Asn1Sequence seq)
    {
        this(defaultConverter, seq);
    }

    public static RuleSet getInstance(Object obj)
    {
        if (obj instanceof RuleSet)
        {
            return (RuleSet)obj;
        }
        else if (obj != null)
        {
            return new RuleSet(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public Asn1Primitive toPrimitive()
    {
        return encoding;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        // Only a RuleSet or a raw sequence can compare equal; anything else returns false without
        // reaching the converter.
        if (!(o instanceof RuleSet) && !(o instanceof Asn1Sequence))
        {
            return false;
        }
        Asn1Primitive encoded = ((Asn1Encodable)o).toPrimitive();
        if (this.toPrimitive().matches(encoded))
        {
            return true;
        }

        try
        {
            // Parsing or converter errors on the other value yield false instead of an exception.
            return this.converter.areEqual(this, new RuleSet(Asn1Sequence.getInstance(((Asn1Encodable)o).toPrimitive())));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        if (!hashComputed)
        {
            hashComputed = true;
            cachedHash = this.converter.calculateHashCode(this);
        }
        return cachedHash;
    }

        public PairSequence[] getRules()
    {
        // A copy is returned so callers cannot replace rules behind the cached encoding and hash.
        return (PairSequence[])rules.clone();
    }

    @Override
    public String toString()
    {
        return converter.describe(this);
    }
}
