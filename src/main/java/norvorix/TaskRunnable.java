package norvorix;

/**
 * Builds the task result, delivers it or null, then always signals completion.
 */
final class TaskRunnable implements Runnable
{
  final Task task;

  TaskRunnable(Task c)
  {
    task = c;
  }

  @Override
  public final void run()
  {
    MenuEntry result = task.createResult();
    // the result is only delivered when both checks accept it
    if (task.cache.check(0 , result)&&task.cache.checkWith( 0 , null , result))
    task.onResult(result); else task.onResult(null);
    task.notifyDone();
  }
}
