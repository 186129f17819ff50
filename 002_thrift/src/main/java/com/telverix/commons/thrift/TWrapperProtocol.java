/*
 * Decorates another Thrift protocol and forwards every read and write call unchanged to the
 * wrapped instance, except for the message header. readMessageBegin stores the last header it
 * read. After cacheBeginMessageOneTime, the next readMessageBegin returns that stored header
 * instead of reading the transport again. A caller can therefore peek at the header, such as the
 * method name, and then hand the protocol to a processor that reads the header itself. The nested
 * Factory builds one wrapper per transport, around a protocol obtained from a delegate factory for
 * that same transport.
 */
package com.telverix.commons.thrift;

import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

public class TWrapperProtocol extends TProtocol {

    /**
     * Delegate that receives all calls; set once in the constructor and never replaced.
     */
    private TProtocol m_protocol;
    /**
     * Header from the most recent real readMessageBegin; null until the first such read.
     */
    private TMessage m_message;
    /**
     * When true, the next readMessageBegin returns m_message and clears this flag, so each call to
     * cacheBeginMessageOneTime yields exactly one replay.
     */
    private boolean m_useCacheOneTime;
    
    /**
     * Wraps a delegate factory so every protocol it hands out is a TWrapperProtocol, with the
     * delegate protocol and the wrapper built on the same transport.
     */
    public static class Factory implements org.apache.thrift.protocol.TProtocolFactory {
        
        TProtocolFactory m_factory;
        
        public Factory(TProtocolFactory factory) {
            m_factory = factory;
        }

        public TProtocol getProtocol(TTransport trans) {
            return new TWrapperProtocol(trans, m_factory.getProtocol(trans));
        }
        
    }
    
	public TWrapperProtocol(TTransport trans, TProtocol protocol) {
		// The transport goes to the base class so getTransport on the wrapper works, for example
		// for the flush after an error reply.
		super(trans);
		m_protocol = protocol;
	}

    public void writeMessageBegin(TMessage message) throws TException {
        m_protocol.writeMessageBegin(message);
    }

    public void writeMessageEnd() throws TException {
        m_protocol.writeMessageEnd();
    }

    public void writeStructBegin(TStruct struct) throws TException {
        m_protocol.writeStructBegin(struct);
    }

    public void writeStructEnd() throws TException {
        m_protocol.writeStructEnd();
    }

    public void writeFieldBegin(TField field) throws TException {
        m_protocol.writeFieldBegin(field);
    }

    public void writeFieldEnd() throws TException {
        m_protocol.writeFieldEnd();
    }

    public void writeFieldStop() throws TException {
        m_protocol.writeFieldStop();
    }

    public void writeMapBegin(TMap map) throws TException {
        m_protocol.writeMapBegin(map);
    }

    public void writeMapEnd() throws TException {
        m_protocol.writeMapEnd();
    }

    public void writeListBegin(TList list) throws TException {
        m_protocol.writeListBegin(list);
    }

    public void writeListEnd() throws TException {
        m_protocol.writeListEnd();
    }

    public void writeSetBegin(TSet set) throws TException {
        m_protocol.writeSetBegin(set);
    }

    public void writeSetEnd() throws TException {
        m_protocol.writeSetEnd();
    }

    public void writeBool(boolean b) throws TException {
        m_protocol.writeBool(b);
    }

    public void writeByte(byte b) throws TException {
        m_protocol.writeByte(b);
    }

    public void writeI16(short i16) throws TException {
        m_protocol.writeI16(i16);
    }

    public void writeI32(int i32) throws TException {
        m_protocol.writeI32(i32);
    }

    public void writeI64(long i64) throws TException {
        m_protocol.writeI64(i64);
    }

    public void writeDouble(double dub) throws TException {
        m_protocol.writeDouble(dub);
    }

    public void writeString(String str) throws TException {
        m_protocol.writeString(str);
    }

    public void writeBinary(ByteBuffer byteBuffer) throws TException {
        m_protocol.writeBinary(byteBuffer);
    }

    /**
     * Synchronized so the flag check, reset and header store happen as one step. Example: a read
     * returns a header named "ping" with seqid 3, then cacheBeginMessageOneTime is called; the
     * next call returns that same "ping"/3 header without touching the transport, and the call
     * after that reads a fresh header.
     */
    public synchronized TMessage readMessageBegin() throws TException {
        if (m_useCacheOneTime) {
            m_useCacheOneTime = false;
            return m_message; 
        }
        m_message = m_protocol.readMessageBegin();
        return m_message;
    }

    public void readMessageEnd() throws TException {
        m_protocol.readMessageEnd();
    }

    public TStruct readStructBegin() throws TException {
        return m_protocol.readStructBegin();
    }

    public void readStructEnd() throws TException {
        m_protocol.readStructEnd();
    }

    public TField readFieldBegin() throws TException {
        return m_protocol.readFieldBegin();
    }

    public void readFieldEnd() throws TException {
        m_protocol.readFieldEnd();
    }

    public TMap readMapBegin() throws TException {
        return m_protocol.readMapBegin();
    }

    public void readMapEnd() throws TException {
        m_protocol.readMapEnd();
    }

    public TList readListBegin() throws TException {
        return m_protocol.readListBegin();
    }

    public void readListEnd() throws TException {
        m_protocol.readListEnd();
    }

    public TSet readSetBegin() throws TException {
        return m_protocol.readSetBegin();
    }

    public void readSetEnd() throws TException {
        m_protocol.readSetEnd();
    }

    public boolean readBool() throws TException {
        return m_protocol.readBool();
    }

    public byte readByte() throws TException {
        return m_protocol.readByte();
    }

    public short readI16() throws TException {
        return m_protocol.readI16();
    }

    public int readI32() throws TException {
        return m_protocol.readI32();
    }

    public long readI64() throws TException {
        return m_protocol.readI64();
    }

    public double readDouble() throws TException {
        return m_protocol.readDouble();
    }

    public String readString() throws TException {
        return m_protocol.readString();
    }

    public ByteBuffer readBinary() throws TException {
        return m_protocol.readBinary();
    }
    
    /**
     * Arms a single replay of the last header; calling it twice before a read still gives one
     * replay, and calling it before any header was read makes the next read return null.
     */
    public void cacheBeginMessageOneTime() {
        m_useCacheOneTime = true;
    }
    
}
