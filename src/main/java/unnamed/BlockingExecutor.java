package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Executor;

public final class BlockingExecutor {
  public final TaskDispatcher primaryDispatcher;
  public final TaskDispatcher secondaryDispatcher;
  public final ContextProvider ioContext;
  public final ContextProvider defaultContext;
  public final Executor executor;
  public final ContextProvider mainContext;
  public final CodecRegistry mainHandler;
  public final CodecRegistry traceLazy;

  /**
   * ioExecutor and defaultExecutor are accepted but not stored. triggerAction and writeTask are
   * each wrapped in a KeyguardDismissAction, 23 and 24, to build the two registry values.
   */
  public BlockingExecutor(
      TaskDispatcher primaryDispatcher,
      TaskDispatcher secondaryDispatcher,
      Executor ioExecutor,
      ContextProvider defaultContext,
      Executor defaultExecutor,
      ContextProvider ioContext,
      Executor mainExecutor,
      ContextProvider mainContext,
      ButtonAction triggerAction,
      WriteTask writeTask) {
    this.primaryDispatcher = primaryDispatcher;
    this.secondaryDispatcher = secondaryDispatcher;
    this.ioContext = defaultContext;
    this.defaultContext = ioContext;
    this.executor = mainExecutor;
    this.mainContext = mainContext;
    KeyguardDismissAction handlerAction = new KeyguardDismissAction(23, triggerAction);
    this.mainHandler = new CodecRegistry(handlerAction);
    KeyguardDismissAction traceAction = new KeyguardDismissAction(24, writeTask);
    this.traceLazy = new CodecRegistry(traceAction);
  }

  public final Handler getMainHandler() {
    // The registry's value must be a Handler, or this cast throws.
    return (Handler) this.mainHandler.getValue();
  }

  /**
   * Runs the block on ioContext and blocks the calling thread until it finishes. An interrupt is
   * logged and yields null. Any other exception reaches the caller.
   */
  public final Object runBlockingOrNull(long timeout, MuteStateListener block) {
    try {
      BlockingBlock coroutineBlock = new BlockingBlock(this, block, timeout, null, 2);
      return BlockingBridge.runBlocking(this.ioContext, coroutineBlock);
    } catch (InterruptedException e) {
      Log.i("CXCP", "runBlockingCheckedOrNull cancelled by thread interruption", e);
      return null;
    }
  }
}
