/*
 * Holds two coroutine scopes, the IO, default and main dispatchers and the main executor, and runs
 * a suspending block synchronously on request. The main Handler and a second value are each built
 * lazily from a supplied function. runBlockingOrNull blocks the calling thread on the IO
 * dispatcher until the wrapped block ends, and turns a thread interruption into null.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class BlockingExecutor {
  public final CoroutineScope primaryDispatcher;
  public final CoroutineScope secondaryDispatcher;
  public final CoroutineDispatcher ioContext;
  public final CoroutineDispatcher defaultContext;
  public final Executor executor;
  public final CoroutineDispatcher mainContext;
  public final Lazy mainHandler;
  public final Lazy traceLazy;

  public BlockingExecutor(
      CoroutineScope primaryDispatcher,
      CoroutineScope secondaryDispatcher,
      Executor ioExecutor,
      CoroutineDispatcher ioContext,
      Executor defaultExecutor,
      CoroutineDispatcher defaultContext,
      Executor mainExecutor,
      CoroutineDispatcher mainContext,
      Function0 triggerAction,
      Function0 writeTask) {
    this.primaryDispatcher = primaryDispatcher;
    this.secondaryDispatcher = secondaryDispatcher;
    this.ioContext = ioContext;
    this.defaultContext = defaultContext;
    this.executor = mainExecutor;
    this.mainContext = mainContext;
    KeyguardDismissAction handlerAction = new KeyguardDismissAction(23, triggerAction);
    // LazyKt.lazy runs the wrapped triggerAction only on the first getMainHandler call; every
    // later call returns that same Handler.
    this.mainHandler = LazyKt.lazy(handlerAction);
    KeyguardDismissAction traceAction = new KeyguardDismissAction(24, writeTask);
    this.traceLazy = LazyKt.lazy(traceAction);
  }

  public final Handler getMainHandler() {
    return (Handler) this.mainHandler.getValue();
  }

  public final Object runBlockingOrNull(long timeout, Function1 block) {
    try {
      // An interruption of the blocked thread arrives as InterruptedException, which is logged and
      // mapped to null, so callers must treat null as a possible cancellation.
      return BuildersKt.runBlocking(this.ioContext, new BlockingBlock(this, block, timeout, null, 2));
    } catch (InterruptedException e) {
      Log.i("CXCP", "runBlockingCheckedOrNull cancelled by thread interruption", e);
      return null;
    }
  }
}
