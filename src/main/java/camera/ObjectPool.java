package camera;

/**
 * Provides a cache of reusable objects.
 */
public class ObjectPool
{

  /**
   * The pool of re-usable objects.
   */
  private PreviewSurface[]                  pool;

  /**
   * The current entry pointer.
   */
  private int                               top = -1;

  /**
   * The associated factory.
   */
  private FrameFactory                      factory;

  /**
   * The highest usable index in the pool.
   */
  protected final int                       capacity;

  /**
   * The constructor.
   * 
   * @param factory creates new objects when the pool is empty
   * @param capacity the number of objects the pool can hold
   */
  public ObjectPool(final FrameFactory factory, final int capacity)
  {
    this.factory = factory;
    this.pool = new PreviewSurface[capacity];
    // For example, a capacity of 4 is stored as 3, so release fills slots 0 to 3. A capacity of 0
    // pools nothing.
    this.capacity = capacity - 1;
  }

  /**
   * Obtain an object from the cache. If one is not available it will be created.
   * @return a re-usable object
   */
  public synchronized PreviewSurface acquire()
  {
    PreviewSurface out;
    if (top == -1) out = factory.create();
    else out = pool[top--];
    // Every object handed out is stopped first, whether it is new or reused.
    out.stop();
    return out;
  }

  /**
   * Release an object back to the cache.
   * 
   * @param reuse the object to return
   */
  public final synchronized void release(final PreviewSurface reuse)
  {
    if (reuse == null) return;
    reuse.reset();
    // When the pool is full, the object is still reset but then dropped.
    if (top < capacity) pool[++top] = reuse;
  }

}
