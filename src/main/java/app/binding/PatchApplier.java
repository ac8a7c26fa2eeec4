/*
 * Rebuilds a target byte stream from a source and a patch. After checking a four-byte magic number
 * and a version byte, it reads one opcode at a time and either copies literal bytes from the patch
 * or copies a range of the source to the output. Each operation is checked against the bytes still
 * allowed by maxTargetSize, so the total written cannot exceed it. The two copy helpers share one
 * 16384-byte buffer and turn short reads into IOExceptions. The result is the number of bytes
 * written; the output is flushed but not closed.
 */
package app.binding;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import strings.StringTable;

public final class PatchApplier
{
    /**
     * Reading stops at a zero opcode; the patch ending before that opcode is an error, so a
     * truncated patch never returns normally.
     */
    public static long apply
    (
        final DataSource source,
        final InputStream patchStream,
        final OutputStream outputStream,
        final long maxTargetSize
    ) throws IOException
    {
        // Counts target bytes produced so far; it feeds the budget check of every operation and is
        // the return value.
        long written = 0;
        
        byte[] buffer = new byte[16384];
        
        // The patch stream belongs to the caller and is left open.
        DataInputStream input = new DataInputStream(new BufferedInputStream(patchStream, 4096));
        
        // DataInputStream reads big-endian, so the magic is the first four patch bytes in network
        // order.
        final int magic = input.readInt();
        
        if (magic != 0xd1ffd1ff)
        {
            final String message = String.format
            (
                StringTable.get(18074),
                magic
            );
            
            throw new FormatException
            (
                StringTable.get(18075).concat(message)
            );
        }
        
        // read returns one unsigned byte, or -1 at end of stream, which also fails this check and
        // appears in the message.
        final int version = input.read();
        
        if (version != 0x4)
        {
            throw new FormatException
            (
                StringTable.get(18073) + version
            );
        }
        
        try
        {
            while (true)
            {
                // Computed before each operation: with maxTargetSize 100 and 90 bytes written, the
                // next operation may add at most 10.
                final long remainingBudget = maxTargetSize - written;
                final int opcode = input.read();
                
                // End of stream before the terminating zero opcode is an error, not a normal
                // finish.
                if (opcode == -1)
                {
                    throw new IOException(StringTable.get(18072));
                }
                
                if (opcode == 0x00)
                {
                    break;
                }
                
                int length;

                // 0xf7 and 0xf8 carry a literal length as unsigned 16-bit or signed 32-bit. 0xf9
                // to 0xff copy from the source with these offset/length widths in bytes: 2/1, 2/2,
                // 2/4, 4/1, 4/2, 4/4, 8/4. Opcodes 1 to 0xf6 are literals whose length is the
                // opcode itself.
                switch (opcode)
                {
                    case 0xf7:
                        
                        // Unsigned, so the literal length is 0 to 65535.
                        length = input.readUnsignedShort();
                        copyLiteral(buffer, input, outputStream, length, remainingBudget);
                        break;
                    
                    case 0xf8:
                        
                        // Signed int; a value with the top bit set is negative and copyLiteral
                        // rejects it.
                        length = input.readInt();
                        copyLiteral(buffer, input, outputStream, length, remainingBudget);
                        break;
                    
                    case 0xf9:
                    {
                        // Example: patch bytes 0x00 0x10 0x20 give offset 16 and length 32.
                        final long offset = input.readUnsignedShort();
                        length = input.read();
                        
                        // A one-byte length comes from read, where -1 means end of stream rather
                        // than a length.
                        if (length == -1)
                        {
                            throw new IOException
                            (
                                StringTable.get(18071)
                            );
                        }
                        
                        copyFromSource
                        (
                            buffer, 
                            source, 
                            outputStream, 
                            offset,
                            length,
                            remainingBudget
                        );
                        break;
                    }
                    case 0xfa:
                    {
                        final long offset = input.readUnsignedShort();
                        length = input.readUnsignedShort();
                        
                        copyFromSource
                        (
                            buffer,
                            source,
                            outputStream,
                            offset,
                            length,
                            remainingBudget
                        );
                        break;
                    }
                    case 0xfb:
                    {
                        final long offset = input.readUnsignedShort();
                        length = input.readInt();
                        
                        copyFromSource
                        (
                            buffer, 
                            source, 
                            outputStream, 
                            offset,
                            length,
                            remainingBudget
                        );
                        break;
                    }
                    case 0xfc:
                    {
                        // readInt is signed, so offsets of 2^31 or more come out negative, and
                        // copyFromSource rejects them.
                        final long offset = input.readInt();
                        length = input.read();
                        
                        if (length == -1)
                        {
                            throw new IOException(StringTable.get(18071));
                        }
                        
                        copyFromSource
                        (
                            buffer,
                            source,
                            outputStream,
                            offset, 
                            length, 
                            remainingBudget
                        );
                        break;
                    }
                    case 0xfd:
                    {
                        final long offset = input.readInt();
                        length = input.readUnsignedShort();
                        
                        copyFromSource
                        (
                            buffer,
                            source,
                            outputStream,
                            offset, 
                            length, 
                            remainingBudget
                        );
                        break;
                    }
                    case 0xfe:
                    {
                        final long offset = input.readInt();
                        length = input.readInt();
                        
                        copyFromSource
                        (
                            buffer,
                            source, 
                            outputStream, 
                            offset, 
                            length, 
                            remainingBudget
                        );
                        break;
                    }
                    case 0xff:
                    {
                        // The only form with a 64-bit offset; a negative value is rejected by
                        // copyFromSource.
                        final long offset = input.readLong();
                        length = input.readInt();

                        copyFromSource
                        (
                            buffer, 
                            source,
                            outputStream,
                            offset, 
                            length, 
                            remainingBudget
                        );
                        
                        break;
                    }
                    // Example: opcode 0x05 copies the next five patch bytes to the output.
                    default:
                        
                        length = opcode;
                        copyLiteral(buffer, input, outputStream, length, remainingBudget);
                        break;
                }
                
                // Reached only after a copy completes in full, since each helper throws otherwise;
                // the budget check keeps written at or below maxTargetSize.
                written += length;
            }
        }
        finally
        {
            // Flushing in finally pushes out whatever was written even when the patch fails
            // partway.
            outputStream.flush();
        }
        
        return written;
    }
    
    /**
     * Copies length bytes starting at offset in the source. The range goes through
     * RangeDataSource, which clamps it to the source size, so a range past the end yields fewer
     * bytes and fails on the short read.
     */
    private static void copyFromSource
    (
        final byte[] buffer,
        final DataSource src,
        final OutputStream out,
        final long offset, 
        final int length, 
        final long remainingBudget
    )
        throws IOException
    {
        // Never trust the lengths and offsets built into a patch.
        if (length < 0)
        {
            throw new IOException
            (
                StringTable.get(18080)
            );
        }
        if (offset < 0)
        {
            throw new IOException
            (
                StringTable.get(18079)
            );
        }
        if (length > remainingBudget) 
        {
            throw new IOException
            (
                StringTable.get(18078)
            );
        }
        
        // try-with-resources closes the range stream on every path.
        try (InputStream rangeStream = new RangeDataSource(src, offset, length, false).openStream())
        {
            int remaining = length;
            int read; 
            
            while (remaining > 0)
            {
                // Example: length 40000 is written as 16384, 16384 and 7232 bytes.
                int chunkSize = Math.min(remaining, 16384);
                
                read = 0;
                // A single read may return fewer bytes than asked, so this loop keeps reading
                // until the chunk is full before writing it.
                while (read < chunkSize)
                {
                    int result = rangeStream.read(buffer, read, chunkSize - read);
                    
                    if (result == -1)
                    {
                        throw new IOException
                        (
                            StringTable.get(18076)
                        );
                    }
                    
                    read += result;
                }
                
                out.write(buffer, 0, chunkSize);
                remaining -= chunkSize;
            }
        }
        catch (final EOFException ex)
        {
            // An EOFException from the range stream is rethrown as a plain IOException with the
            // original as its cause.
            throw new IOException
            (
                StringTable.get(18077), 
                ex
            );
        }
    }
    
    /**
     * Copies length bytes that follow the opcode in the patch itself to the output, chunk by chunk
     * through the shared buffer.
     */
    private static void copyLiteral
    (
        final byte[] buffer,
        final DataInputStream patch,
        final OutputStream out,
        final int length, 
        final long remainingBudget
    )
        throws IOException
    {
        // Check for malicious lengths
        if (length < 0) 
        {
            throw new IOException
            (
                StringTable.get(18083)
            );
        }
        if (length > remainingBudget) 
        {
            throw new IOException
            (
                StringTable.get(18082)
            );
        }
        
        int remaining = length;
        
        try
        {
            while (remaining > 0)
            {
                int chunkSize = Math.min(remaining, 16384);
                // readFully blocks until the chunk is complete, or throws EOFException when the
                // patch ends early.
                patch.readFully(buffer, 0, chunkSize);
                out.write(buffer, 0, chunkSize);
                remaining -= chunkSize;
            }
        }
        catch (final EOFException ex)
        {
            // The end-of-stream case is reported without the original exception attached.
            throw new IOException
            (
                StringTable.get(18081)
            );
        }
    }
}
