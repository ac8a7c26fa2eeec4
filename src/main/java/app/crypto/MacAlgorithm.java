package app.crypto;

public interface MacAlgorithm {
  public int doFinal(byte[] out, int outOff);

  public int getMacSize();

  public void init(KeyParams params);

  public void update(byte[] in, int inOff, int len);
}
