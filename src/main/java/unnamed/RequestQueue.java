/*
 * Runs socket opens, thread starts and URL stream opens on one daemon worker thread, so callers
 * never block on them. Callers append a Config4 entry to a FIFO list guarded by this object's
 * monitor and keep the returned entry. The worker pops entries in order, does the work, and stores
 * the result in payload. It then sets state to 1 on success or 2 on failure. Shutdown sets a flag,
 * wakes all waiters and joins the worker, and any entries still queued are left unprocessed.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

public class RequestQueue implements Runnable {
   static final int PRIORITY_NORMAL = 26;
   public static String javaVendor;
   static final int TYPE_URL = 4;
   /**
    * head is the next entry to run and tail is the last one appended. Both are null together when
    * the queue is empty, and both change only while this object's lock is held.
    */
   Config4 head = null;
   static int instanceCount;
   Config4 tail = null;
   Thread worker;
   /**
    * The worker checks this before each pop, so once it is set no further entry is taken.
    */
   boolean shutdownRequested = false;
   static final int TYPE_THREAD = 2;
   static final int CAPACITY = 101;
   static final int PRIORITY_HIGH = 14;
   static final int SEPARATOR_KEY = 94;
   static final int TYPE_SOCKET = 1;
   static final int MAX_RETRIES = 18;
   static final String LIST_SEPARATOR = ",";

   /**
    * Builds the entry fully before taking the lock. It then links the entry after tail, or makes
    * it both head and tail when the queue is empty. notify wakes a single waiter, which suffices
    * while the worker is the only thread waiting.
    */
   final Config4 enqueue(int type, int data, int unused, Object target) {
      Config4 entry = new Config4();
      // The worker multiplies index by 1964387673 before comparing it with 1, 2 and 4. This
      // multiplier must stay paired with that one.
      entry.index = type * -2084746519;
      entry.count = data;
      entry.value = target;
      synchronized(this) {
         if(null != this.tail) {
            this.tail.next = entry;
            this.tail = entry;
         } else {
            this.head = entry;
            this.tail = entry;
         }

         this.notify();
         return entry;
      }
   }

   /**
    * Repeats the worker loop of run on the calling thread, without the error wrapping, and returns
    * only once shutdownRequested is set. While both this loop and the worker run, each takes
    * different entries under the lock.
    */
   public final void runQueue() {
      while(true) {
         Config4 task;
         synchronized(this) {
            while(true) {
               // The flag is checked before the queue, so entries still queued at shutdown are
               // never processed.
               if(this.shutdownRequested) {
                  return;
               }

               if(null != this.head) {
                  task = this.head;
                  this.head = this.head.next;
                  // Removing the last entry must also clear tail. Otherwise the next enqueue would
                  // link onto a detached entry and be lost.
                  if(null == this.head) {
                     this.tail = null;
                  }
                  break;
               }

               // An interrupt is ignored: the loop re-checks the flag and the queue, so only
               // shutdownRequested ends the wait.
               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         // The work runs outside the lock, so enqueuers are not held up by a slow DNS lookup,
         // connect or stream open.
         try {
            int type = task.index * 1964387673;
            if(1 == type) {
               task.payload = new Socket(InetAddress.getByName((String)task.value), task.count);
            } else if(type == 2) {
               Thread t = new Thread((Runnable)task.value);
               t.setDaemon(true);
               t.start();
               t.setPriority(task.count);
               task.payload = t;
            } else if(type == 4) {
               task.payload = new DataInputStream(((URL)task.value).openStream());
            }

            task.state = 1;
         } catch (ThreadDeath death) {
            throw death;
         } catch (Throwable e) {
            task.state = 2;
         }
      }
   }

   /**
    * The body of the worker thread that the constructor starts.
    */
   @Override
   public final void run() {
      try {
         while(true) {
            Config4 task;
            synchronized(this) {
               while(true) {
                  if(this.shutdownRequested) {
                     return;
                  }

                  if(null != this.head) {
                     task = this.head;
                     this.head = this.head.next;
                     if(null == this.head) {
                        this.tail = null;
                     }
                     break;
                  }

                  try {
                     this.wait();
                  } catch (InterruptedException interruptedExc) {
                     ;
                  }
               }
            }

            try {
               int exc = task.index * 1964387673;
               // Type 1 resolves the host name held in value and connects to port count. Type 2
               // starts value as a Runnable. Type 4 opens the URL held in value. Any other type
               // does nothing but is still marked 1.
               if(1 == exc) {
                  task.payload = new Socket(InetAddress.getByName((String)task.value), task.count);
               } else if(exc == 2) {
                  Thread thread1 = new Thread((Runnable)task.value);
                  thread1.setDaemon(true);
                  thread1.start();
                  // Priority is set after start. A value outside 1 to 10 makes setPriority throw,
                  // so the entry is marked 2 even though its thread is already running.
                  thread1.setPriority(task.count);
                  task.payload = thread1;
               } else if(exc == 4) {
                  task.payload = new DataInputStream(((URL)task.value).openStream());
               }

               task.state = 1;
            } catch (ThreadDeath threadDeath) {
               throw threadDeath;
            } catch (Throwable e) {
               task.state = 2;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mk.run(" + ')');
      }
   }

   /**
    * Does the same append as enqueue, but wraps any RuntimeException with the tag mk.az.
    */
   final Config4 enqueueRequest(int type, int data, int unused, Object target, int salt) {
      try {
         Config4 entry = new Config4();
         entry.index = type * -2084746519;
         entry.count = data;
         entry.value = target;
         synchronized(this) {
            if(null != this.tail) {
               this.tail.next = entry;
               this.tail = entry;
            } else {
               this.head = entry;
               this.tail = entry;
            }

            this.notify();
            return entry;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mk.az(" + ')');
      }
   }

   /**
    * Queues a type 2 entry. The worker starts runnable on a new daemon thread with priority value
    * and stores the Thread in payload.
    */
   public final Config4 submitThread(Runnable runnable, int value, short useBoost) {
      try {
         return this.enqueueRequest(2, value, 0, runnable, 98264975);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mk.aj(" + ')');
      }
   }

   /**
    * Another copy of the worker loop, run on the calling thread.
    */
   public final void runQueueB() {
      while(true) {
         Config4 task;
         synchronized(this) {
            while(true) {
               if(this.shutdownRequested) {
                  return;
               }

               if(null != this.head) {
                  task = this.head;
                  this.head = this.head.next;
                  if(null == this.head) {
                     this.tail = null;
                  }
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            int type = task.index * 1964387673;
            if(1 == type) {
               task.payload = new Socket(InetAddress.getByName((String)task.value), task.count);
            } else if(type == 2) {
               Thread t = new Thread((Runnable)task.value);
               t.setDaemon(true);
               t.start();
               t.setPriority(task.count);
               task.payload = t;
            } else if(type == 4) {
               task.payload = new DataInputStream(((URL)task.value).openStream());
            }

            task.state = 1;
         } catch (ThreadDeath death) {
            throw death;
         } catch (Throwable e) {
            task.state = 2;
         }
      }
   }

   public static void closeWorker(RequestQueue queue, int ignored2) {
      if(queue == null) {
         queue.shutdown(ignored2);
      } else {
         // Sets the flag and calls notifyAll under the lock, then joins outside it, since the
         // worker needs the lock to see the flag.
         try {
            synchronized(queue) {
               queue.shutdownRequested = true;
               queue.notifyAll();
            }

            try {
               queue.worker.join();
            } catch (InterruptedException e) {
               ;
            }
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mk.an(" + ')');
         }
      }
   }

   public static Config4 openStreamOn(RequestQueue o, String resourceName, int type, int ignored4) {
      if(o == null) {
         return o.openStream2(resourceName, type, type);
      } else {
         try {
            // Queues a type 1 entry, with type used as the port.
            return o.enqueueRequest(1, type, 0, resourceName, 1239057983);
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mk.aq(" + ')');
         }
      }
   }

   /**
    * Another copy of the worker loop, run on the calling thread.
    */
   public final void runQueueC() {
      while(true) {
         Config4 task;
         synchronized(this) {
            while(true) {
               if(this.shutdownRequested) {
                  return;
               }

               if(null != this.head) {
                  task = this.head;
                  this.head = this.head.next;
                  if(null == this.head) {
                     this.tail = null;
                  }
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            int type = task.index * 1964387673;
            if(1 == type) {
               task.payload = new Socket(InetAddress.getByName((String)task.value), task.count);
            } else if(type == 2) {
               Thread t = new Thread((Runnable)task.value);
               t.setDaemon(true);
               t.start();
               t.setPriority(task.count);
               task.payload = t;
            } else if(type == 4) {
               task.payload = new DataInputStream(((URL)task.value).openStream());
            }

            task.state = 1;
         } catch (ThreadDeath death) {
            throw death;
         } catch (Throwable e) {
            task.state = 2;
         }
      }
   }

   /**
    * Same as submitThread, without the error wrapping.
    */
   public final Config4 submitTask(Runnable runnable, int value) {
      return this.enqueueRequest(2, value, 0, runnable, 716297150);
   }

   public RequestQueue() {
      // The defaults are set first, so they remain if reading a system property throws, for
      // example a SecurityException.
      javaVendor = "Unknown";
      BufferedSocketStream.javaVersion = "1.6";

      try {
         javaVendor = System.getProperty("java.vendor");
         BufferedSocketStream.javaVersion = System.getProperty("java.version");
      } catch (Exception e) {
         ;
      }

      this.shutdownRequested = false;
      // The worker runs at priority 10 and as a daemon, so it does not keep the JVM alive. It
      // starts here, so entries queued right after construction are served.
      this.worker = new Thread(this);
      this.worker.setPriority(10);
      this.worker.setDaemon(true);
      this.worker.start();
   }

   /**
    * Identical to enqueue.
    */
   final Config4 enqueueAlt(int type, int data, int unused, Object target) {
      Config4 entry = new Config4();
      entry.index = type * -2084746519;
      entry.count = data;
      entry.value = target;
      synchronized(this) {
         if(null != this.tail) {
            this.tail.next = entry;
            this.tail = entry;
         } else {
            this.head = entry;
            this.tail = entry;
         }

         this.notify();
         return entry;
      }
   }

   /**
    * Queues a type 1 entry. The worker resolves host, connects to port and stores the Socket in
    * payload.
    */
   public final Config4 openSocket(String host, int port) {
      return this.enqueueRequest(1, port, 0, host, 446232025);
   }

   /**
    * Same as openSocket.
    */
   public final Config4 openSocketHost(String host, int port) {
      return this.enqueueRequest(1, port, 0, host, -714090162);
   }

   /**
    * Same as openSocket.
    */
   public final Config4 openSocketPort(String host, int port) {
      return this.enqueueRequest(1, port, 0, host, -639625031);
   }

   /**
    * Queues a type 2 entry that starts runnable as a daemon thread with priority value.
    */
   public final Config4 startThread(Runnable runnable, int value) {
      return this.enqueueRequest(2, value, 0, runnable, -360162662);
   }

   /**
    * Same as startThread; every thread started by a type 2 entry is a daemon.
    */
   public final Config4 startDaemon(Runnable runnable, int value) {
      return this.enqueueRequest(2, value, 0, runnable, 1410684041);
   }

   public static void stopWorker(RequestQueue queue) {
      if(queue == null) {
         queue.runQueueD();
      } else {
         // Same shutdown sequence as shutdown, without the error wrapping.
         synchronized(queue) {
            queue.shutdownRequested = true;
            queue.notifyAll();
         }

         try {
            queue.worker.join();
         } catch (InterruptedException e) {
            ;
         }
      }
   }

   /**
    * Queues a type 1 socket entry with resourceName as the host and type as the port. Errors are
    * wrapped with the tag mk.aq.
    */
   public final Config4 openStream2(String resourceName, int type, int ignored4) {
      try {
         return this.enqueueRequest(1, type, 0, resourceName, 1239057983);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mk.aq(" + ')');
      }
   }

   /**
    * Another copy of the worker loop, run on the calling thread.
    */
   public final void runQueueD() {
      while(true) {
         Config4 task;
         synchronized(this) {
            while(true) {
               if(this.shutdownRequested) {
                  return;
               }

               if(null != this.head) {
                  task = this.head;
                  this.head = this.head.next;
                  if(null == this.head) {
                     this.tail = null;
                  }
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            int type = task.index * 1964387673;
            if(1 == type) {
               task.payload = new Socket(InetAddress.getByName((String)task.value), task.count);
            } else if(type == 2) {
               Thread t = new Thread((Runnable)task.value);
               t.setDaemon(true);
               t.start();
               t.setPriority(task.count);
               task.payload = t;
            } else if(type == 4) {
               task.payload = new DataInputStream(((URL)task.value).openStream());
            }

            task.state = 1;
         } catch (ThreadDeath death) {
            throw death;
         } catch (Throwable e) {
            task.state = 2;
         }
      }
   }

   /**
    * Sets the flag and wakes every waiter under the lock, then joins the worker outside it. An
    * interrupted join returns without waiting further, and queued entries stay unprocessed.
    */
   public final void shutdown(int ignored2) {
      try {
         synchronized(this) {
            this.shutdownRequested = true;
            this.notifyAll();
         }

         try {
            this.worker.join();
         } catch (InterruptedException e) {
            ;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mk.an(" + ')');
      }
   }
}
