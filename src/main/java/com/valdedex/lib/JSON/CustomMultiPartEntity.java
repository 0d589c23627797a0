/*
 * Wraps the stream a multipart body is written to, so that each write reports the running byte
 * total to a ProgressListener. With no listener the body goes straight to the caller's stream.
 * Each writeTo call makes a new counting stream, so the count starts at zero every time.
 */
package com.valdedex.lib.JSON;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart body that reports the bytes written so far to its ProgressListener (if any).
 */
public class CustomMultiPartEntity extends MultipartEntity
{
	private final ProgressListener listener;

	public CustomMultiPartEntity(ProgressListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException
	{
		super.writeTo(listener == null ? outstream : new CountingOutputStream(outstream, listener));
	}

	private static class CountingOutputStream extends FilterOutputStream
	{
		private final ProgressListener listener;
		private long transferred = 0;

		CountingOutputStream(OutputStream out, ProgressListener listener)
		{
			super(out);
			this.listener = listener;
		}

		/**
		 * FilterOutputStream's own bulk write passes each byte to write(int). This override sends
		 * the chunk to the underlying stream in one call and counts each byte once.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException
		{
			out.write(b, off, len);
			transferred += len;
			listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException
		{
			out.write(b);
			transferred++;
			listener.transferred(transferred);
		}
	}
}
