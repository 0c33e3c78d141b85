// Stand-in for DataStore's State family (State, Final, ReadException) read by CallSessionWorker.
package unnamed

open class SessionState

class TerminalState : SessionState()

class FailedState(@JvmField val version: Int, @JvmField val cause: Throwable) : SessionState()
