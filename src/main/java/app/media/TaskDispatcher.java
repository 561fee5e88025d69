/*
 * Runs one small task chosen by taskType, casting target and payload to the types that task
 * expects, so one Runnable class can be posted for player events, audio routing, Flutter method
 * results, playlist loading, job bookkeeping and network detection. Some tasks chain: case 2 posts
 * a case 3 task to an observer's handler, and case 13 runs a nested TaskDispatcher under a lock.
 * Case 16 handles one received RTSP message. A response is matched to its pending request by CSeq
 * and drives the client's state, and a server request gets a 405 reply. Case 28 maps the active
 * network onto an integer code for an observer.
 */
package app.media;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import app.text.DelimitedJoiner;

import io.flutter.plugin.common.MethodChannel;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

/** Runnable that runs one of several small tasks, chosen by {@code taskType}. */
public final class TaskDispatcher implements Runnable {
  /**
   * Selects the branch of run() and so fixes how target and payload are cast; a mismatched pair
   * fails with ClassCastException only when the task runs.
   */
  public final int taskType;
  public final Object target;
  public final Object payload;

  public TaskDispatcher(Object target, int type, Object payload) {
    this.taskType = type;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Fixes taskType at 17, the branch that writes the payload bytes to the writer's output stream.
   */
  public TaskDispatcher(app.rtsp.ByteWriter target, byte[] payload, List list) {
    this.taskType = 17;
    this.target = target;
    this.payload = payload;
  }


  @Override
  public final void run() {
    switch (taskType) {
      // Reports analytics event 1013 with a RetryPolicy of 10, timed against the period currently
      // at the front of the collector's periodQueue.
      case 0 -> {
        PlayerEventBridge caller = (PlayerEventBridge) target;
        synchronized ((app.player.DecoderStats) payload) {
          // no-op
        }
        app.player.ComponentListener component = caller.listener;
        app.analytics.AnalyticsCollector collector = component.player.analytics;
        collector.report(
            collector.eventTime(((app.source.PeriodId) collector.periodQueue.current)),
            1013,
            new app.analytics.RetryPolicy(10));
        return;
      }
      case 1 -> {
        PlayerEventBridge caller = (PlayerEventBridge) target;
        app.player.OutputEvent event = (app.player.OutputEvent) payload;
        app.player.ComponentListener component = caller.listener;
        // Forwards the event to the player's outputs through the static StateHolder helper.
        StateHolder.dispatchOutputEvent(component.player.outputs, event);
        return;
      }
      case 2 -> {
        RoutingObserver listener = (RoutingObserver) target;
        // Reads the routed device on whatever thread runs this task. Only a non-null device is
        // posted, as a case 3 task, to the observer's handler, so the capability update runs on
        // that handler's thread.
        AudioDeviceInfo device = ((AudioRouting) payload).getRoutedDevice();
        if (device != null) {
          listener.handler.post(new TaskDispatcher(listener, 3, device));
        }
        return;
      }
      case 3 -> {
        RoutingObserver observer = (RoutingObserver) target;
        AudioDeviceInfo device = (AudioDeviceInfo) payload;
        // Nothing happens once the observer has no track. Capabilities are recomputed only when
        // the device differs from the receiver's last routed device, so repeated callbacks for one
        // device send no change.
        if (observer.track != null) {
          CapabilitiesReceiver receiver = ((RouteState) observer.owner.parent).capabilitiesReceiver;
          if (receiver != null && !device.equals(receiver.routedDevice)) {
            // Stored before the capabilities are built, so the next routing callback compares
            // against this device.
            receiver.routedDevice = device;
            AudioCapabilities capabilities =
                AudioCapabilities.fromDevice(receiver.context, receiver.attributes, device);
            receiver.onCapabilitiesChanged(capabilities);
          }
        }
        return;
      }
      case 4 -> {
        // Cases 4 to 8 complete a Flutter MethodChannel result with the payload as it is; only
        // case 7 converts, sending the Uri as a string or null.
        MethodChannel.Result result = (MethodChannel.Result) target;
        Map state = (Map) payload;
        result.success(state);
        return;
      }
      case 5 -> {
        MethodChannel.Result result = (MethodChannel.Result) target;
        Object obj = payload;
        result.success(obj);
        return;
      }
      case 6 -> {
        MethodChannel.Result result = (MethodChannel.Result) target;
        String text = (String) payload;
        result.success(text);
        return;
      }
      case 7 -> {
        MethodChannel.Result result = (MethodChannel.Result) target;
        Uri uri = (Uri) payload;
        result.success(uri != null? uri.toString() : null);
        return;
      }
      case 8 -> {
        MethodChannel.Result result = (MethodChannel.Result) target;
        List list = (List) payload;
        result.success(list);
        return;
      }
      case 9 -> {
        app.activity.BackAwareActivity.addObserverForBackInvoker(
            (androidx.fragment.app.i0_2) target,
            (app.activity.BackDispatcher) payload);
        return;
      }
      case 10 -> {
        ExternalEmbedder.a((InputStream) target, (OutputStream) payload);
        return;
      }
      case 11 -> {
        // Looks up the playlist bundle registered under the variant's URL in the source's tracker
        // and forces a refresh; the URL must already map to a bundle there.
        app.stream.StreamLoader loader = (app.stream.StreamLoader) target;
        app.stream.StreamVariant variant = (app.stream.StreamVariant) payload;
        GenericHolder holder = loader.owner;
        Uri uri = variant.url;
        app.playlist.PlaylistBundle bundle = (app.playlist.PlaylistBundle)
            ((app.stream.StreamSource) holder.parent).tracker.bundles.get(uri);
        bundle.refresh(true);
        return;
      }
      case 12 -> {
        app.playlist.PlaylistBundle bundle = (app.playlist.PlaylistBundle) target;
        Uri uri = (Uri) payload;
        // The pending flag is cleared before load(uri) runs, so that call sees no load pending.
        bundle.loadPending = false;
        bundle.load(uri);
        return;
      }
      case 13 -> {
        app.render.LockedRunner runner = (app.render.LockedRunner) target;
        TaskDispatcher task = (TaskDispatcher) payload;
        // The waiter is prepared before the lock is taken; the nested task then runs only while
        // guard.lock is held and after guard.enter().
        runner.waiter.prepare();
        app.render.Guard guard = runner.guard;
        synchronized (guard.lock) {
          guard.enter();
          task.run();
        }
        return;
      }
      case 14 -> {
        app.render.SelectionHolder holder = (app.render.SelectionHolder) target;
        StateHolder s = (StateHolder) payload;
        // Stores in holder.current whatever select returns for the state, the holder's defaults
        // and 0.
        holder.current.set(holder.select(s, holder.defaults, 0));
        return;
      }
      case 15 -> {
        app.plugin.ResultHolder parent = (app.plugin.ResultHolder) target;
        Object result = payload;
        // Completes the holder's Flutter result with the payload.
        parent.result.success(result);
        return;
      }
      case 16 -> {
        StateHolder state = (StateHolder) target;
        app.collect.FixedList lines = (app.collect.FixedList) payload;
        app.rtsp.RtspClient session = state.client;
        // getClass() raises NullPointerException if the state has no client, before any parsing
        // starts.
        session.getClass();
        app.net.MessageSender sender = session.messageSender;
        SparseArray callbacks = session.pendingRequests;
        Pattern statusLine = app.rtsp.RtspMessageUtil.STATUS_LINE;

        // The first line decides direction: a match of STATUS_LINE is a response to one of the
        // client's requests, and any other first line is handled as a request from the server.
        if (statusLine.matcher((CharSequence) lines.get(0)).matches()) {
          // Response from the server.
          Matcher statusMatch = statusLine.matcher((CharSequence) lines.get(0));
          app.checks.Closer.checkArgument(statusMatch.matches());
          // Group 1 of the status pattern is parsed as the numeric code, for example 200 or 401.
          int status = Integer.parseInt(Objects.requireNonNull(statusMatch.group(1)));

          int splitIndex = lines.indexOf("");
          app.checks.Closer.checkArgument(splitIndex > 0);
          GenericHolder headerLines = new GenericHolder(20);
          headerLines.addLines(lines.subList(1, splitIndex));
          app.rtsp.RtspHeaders headers = new app.rtsp.RtspHeaders(headerLines);
          String body = new DelimitedJoiner(app.rtsp.RtspMessageUtil.LINE_SEPARATOR).join(
              lines.subList(splitIndex + 1, lines.size()));
          // CSeq is required: a missing header fails requireNonNull and a non-numeric one fails
          // parseInt, before any pending request is touched.
          int cseq = Integer.parseInt(Objects.requireNonNull(headers.get("CSeq")));
          app.net.SessionListener listener = session.sessionListener;
          app.rtsp.RtspRequest request = (app.rtsp.RtspRequest) callbacks.get(cseq);
          // A response whose CSeq has no pending request is dropped without any error.
          if (request == null) {
            return;
          }
          // The request is removed before handling, so a second response with the same CSeq is
          // ignored.
          callbacks.remove(cseq);

          int method = request.method;
          try {
            if (status != 200) {
              if (status == 401) {
                // Unauthorized.
                if (session.userInfo == null || session.authRetried) {
                  app.rtsp.RtspClient.reportError(session,
                      new androidx.datastore.preferences.protobuf.k_2(
                          app.rtsp.RtspMessageUtil.methodName(method) + " " + status));
                } else {
                  app.collect.FixedList authenticateHeaders =
                      headers.values.get(app.rtsp.RtspHeaders.canonicalName("WWW-Authenticate"));
                  // An empty list throws ParseError, which the catch at the end of this block
                  // turns into a reported error.
                  if (authenticateHeaders.isEmpty()) {
                    throw app.error.ParseError.create(
                        "Missing WWW-Authenticate header in a 401 response.", null);
                  }
                  // Headers are parsed in order; the first one with scheme 2 stops the loop,
                  // otherwise the last header's result is kept.
                  for (int i = 0; i < authenticateHeaders.size(); i++) {
                    session.authentication = app.rtsp.RtspMessageUtil.parseAuthentication(
                        (String) authenticateHeaders.get(i));
                    if (session.authentication.scheme == 2) {
                      break;
                    }
                  }
                  sender.retry();
                  // Set along with the retry, so a second 401 for this client takes the error
                  // branch above.
                  session.authRetried = true;
                }
              } else if (status == 461) {
                // 461 Unsupported Transport.
                String message = app.rtsp.RtspMessageUtil.methodName(method) + " " + status;
                String transport = request.headers.get("Transport");
                Objects.requireNonNull(transport);
                // Only a SETUP (method 10) whose requested Transport lacks TCP gets
                // TransportException; every other 461 gets the general error.
                app.rtsp.RtspClient.reportError(session,
                    method == 10 && !transport.contains("TCP")
                        ? new app.rtsp.TransportException(message)
                        : new androidx.datastore.preferences.protobuf.k_2(message));
              } else if (status == 301 || status == 302) {
                // Redirection.
                if (session.state != -1) {
                  // The state drops back to 0 on redirect unless it is -1, which is kept.
                  session.state = 0;
                }
                String location = headers.get("Location");
                if (location == null) {
                  listener.onSessionError("Redirection without new location.", null);
                } else {
                  session.uri = Uri.parse(location);
                  app.auth.UserInfo userInfo = app.rtsp.RtspMessageUtil.parseUserInfo(session.uri);
                  // User info from the new URI replaces the old only when present, so existing
                  // credentials carry over to a location without any.
                  if (userInfo != null) {
                    session.userInfo = userInfo;
                  }
                  // Send DESCRIBE again with the new URI.
                  sender.send(sender.buildRequest(2, session.sessionId,
                      app.collect.ArrayMap.create(1,
                          new Object[]{"Accept", "application/sdp"}, null),
                      session.uri));
                }
              } else {
                // Any other status is an error.
                app.rtsp.RtspClient.reportError(session,
                    new androidx.datastore.preferences.protobuf.k_2(
                        app.rtsp.RtspMessageUtil.methodName(method) + " " + status));
              }
              // Every non-200 status ends the task here once its branch has run.
              return;
            }

            // Success (200).
            switch (method) {
              case 10 -> {
                // SETUP
                String sessionHeader = headers.get("Session");
                String transportHeader = headers.get("Transport");
                if (sessionHeader == null || transportHeader == null) {
                  throw app.error.ParseError.create(
                      "Missing mandatory session or transport header", null);
                }
                app.net.ParsedSession sessionHeaderPair =
                    app.rtsp.RtspMessageUtil.parseSessionHeader(sessionHeader);
                app.checks.Closer.checkState(session.state != -1);
                session.state = 1;
                session.sessionId = sessionHeaderPair.id;
                session.sessionTimeoutMs = sessionHeaderPair.timeoutMs;
                session.advance();
              }

              case 2 -> {
                // DESCRIBE
                state.handleDescription(
                    new StateHolder(headers, app.rtsp.SessionDescriptionParser.parse(body)));
              }

              case 1, 3, 7, 8, 9, 11, 12 -> {
                // No further handling.
              }

              case 4 -> {
                // OPTIONS
                app.collect.FixedList methods = app.collect.FixedList.copyOf(
                    app.rtsp.RtspMessageUtil.parseMethods(headers.get("Public")));
                // Once a keep-alive task exists, an OPTIONS response returns without sending
                // anything.
                if (session.keepAlive != null) {
                  return;
                }
                // An empty Public list counts as no restriction. DESCRIBE (method 2) is sent with
                // Accept application/sdp unless the list names methods and 2 is not among them.
                if (methods.isEmpty() || methods.contains(2)) {
                  Uri requestUri = session.uri;
                  String sId = session.sessionId;
                  sender.send(sender.buildRequest(2, sId,
                      app.collect.ArrayMap.create(1,
                          new Object[]{"Accept", "application/sdp"}, null),
                      requestUri));
                } else {
                  listener.onSessionError("DESCRIBE not supported.", null);
                }
              }

              case 5 -> {
                state.onAcknowledged();
              }

              case 6 -> {
                // PLAY
                String rangeHeader = headers.get("Range");
                // A missing Range uses RangeHeader.DEFAULT. An unparsable RTP-Info is caught and
                // treated as empty, so it never fails PLAY.
                app.rtsp.RangeHeader timing = ((rangeHeader == null)
                    ? app.rtsp.RangeHeader.DEFAULT
                    : app.rtsp.RangeHeader.parse(rangeHeader));
                app.collect.ArrayFixedList rtpInfos;
                try {
                  String rtpInfo = headers.get("RTP-Info");
                  if (rtpInfo == null) {
                    rtpInfos = app.collect.ArrayFixedList.EMPTY;
                  } else {
                    rtpInfos = app.rtsp.RtpInfoParser.parse(session.uri, rtpInfo);
                  }
                } catch (app.error.ParseError ignored) {
                  rtpInfos = app.collect.ArrayFixedList.EMPTY;
                }
                app.collect.FixedList rtpInfoList = app.collect.FixedList.copyOf(rtpInfos);

                int prev = session.state;
                // PLAY is accepted only from states 1 and 2, and the state then becomes 2.
                app.checks.Closer.checkState(prev == 1 || prev == 2);
                session.state = 2;
                if (session.keepAlive == null) {
                  // The keep-alive fires at half the session timeout; for example, 60000 ms gives
                  // 30000 ms. It is built and posted only while keepAlive is still null.
                  long delay = session.sessionTimeoutMs / 2L;
                  app.rtsp.KeepAliveTask keepAlive = new app.rtsp.KeepAliveTask(session, delay);
                  session.keepAlive = keepAlive;
                  if (!keepAlive.scheduled) {
                    keepAlive.scheduled = true;
                    keepAlive.handler.postDelayed(keepAlive, delay);
                  }
                }

                session.pendingSeekPosition = -9223372036854775807L;
                // Passes the range start converted by PlatformUtil.toMillis, together with the
                // RTP-Info list, to the playback listener.
                session.playbackListener.onPlaybackStarted(
                    app.util.PlatformUtil.toMillis(timing.start), rtpInfoList);
              }

              // Methods not listed throw IllegalStateException, which neither catch clause below
              // handles, so it leaves run().
              default -> throw new IllegalStateException();
            }
          } catch (app.error.ParseError e) {
            // ParseError and IllegalArgumentException from any branch above are reported to the
            // client instead of leaving run().
            app.rtsp.RtspClient.reportError(session,
                new androidx.datastore.preferences.protobuf.k_2(e));
          } catch (IllegalArgumentException e) {
            app.rtsp.RtspClient.reportError(session,
                new androidx.datastore.preferences.protobuf.k_2(e));
          }
        } else {
          // Request from the server; it is answered with 405 Method Not Allowed.
          Matcher reqMatch =
              app.rtsp.RtspMessageUtil.REQUEST_LINE.matcher((CharSequence) lines.get(0));
          // A server request must match REQUEST_LINE; group 1 is the method name and group 2 the
          // request URI.
          app.checks.Closer.checkArgument(reqMatch.matches());

          int method = app.rtsp.RtspMessageUtil.parseMethod(
              Objects.requireNonNull(reqMatch.group(1)));
          Uri requestUri = Uri.parse(Objects.requireNonNull(reqMatch.group(2)));

          int splitIndex = lines.indexOf("");
          app.checks.Closer.checkArgument(splitIndex > 0);

          GenericHolder headerLines = new GenericHolder(20);
          headerLines.addLines(lines.subList(1, splitIndex));
          app.rtsp.RtspHeaders headers = new app.rtsp.RtspHeaders(headerLines);

          String body = new DelimitedJoiner(app.rtsp.RtspMessageUtil.LINE_SEPARATOR).join(
              lines.subList(splitIndex + 1, lines.size()));
          int cseq = Integer.parseInt(Objects.requireNonNull(headers.get("CSeq")));

          // The reply's headers carry the request's CSeq plus the client name and session id of
          // the client stored in the sender's payload.
          app.rtsp.RtspClient client = (app.rtsp.RtspClient) sender.payload;
          app.rtsp.RtspHeaders response = new app.rtsp.RtspHeaders(
              new GenericHolder(
                  cseq, client.clientName, client.sessionId));

          app.net.MessageSender sender2 = new app.net.MessageSender();
          // Every server request is answered with status 405 and an empty body, so the
          // reason-phrase switch below always takes its 405 arm here.
          sender2.number = 405;
          sender2.headers = response;
          sender2.payload = "";

          app.rtsp.RtspHeaders headersToSend = (app.rtsp.RtspHeaders) sender2.headers;
          int status = sender2.number;

          // We always send CSeq in our responses.
          app.checks.Closer.checkArgument(headersToSend.get("CSeq") != null);
          String reasonPhrase;
          switch (status) {
            case 200 -> reasonPhrase = "OK";
            case 301 -> reasonPhrase = "Move Permanently";
            case 302 -> reasonPhrase = "Move Temporarily";
            case 400 -> reasonPhrase = "Bad Request";
            case 401 -> reasonPhrase = "Unauthorized";
            case 404 -> reasonPhrase = "Not Found";
            case 405 -> reasonPhrase = "Method Not Allowed";
            case 454 -> reasonPhrase = "Session Not Found";
            case 455 -> reasonPhrase = "Method Not Valid In This State";
            case 456 -> reasonPhrase = "Header Field Not Valid";
            case 457 -> reasonPhrase = "Invalid Range";
            case 461 -> reasonPhrase = "Unsupported Transport";
            case 500 -> reasonPhrase = "Internal Server Error";
            case 505 -> reasonPhrase = "RTSP Version Not Supported";
            default -> {
              throw new IllegalArgumentException();
            }
          }
          Locale locale = Locale.US;
          app.collect.ListBuilder responseLines = new app.collect.ListBuilder(4);
          // The reply has a status line, one "name: value" line per header value in key order, an
          // empty line and the body; for example, RTSP/1.0 405 Method Not Allowed, CSeq: 4, a
          // blank line, then an empty body.
          responseLines.add("RTSP/1.0 " + status + " " + reasonPhrase);

          app.collect.ListMultimap headerValues = headersToSend.values;
          Iterator iterator = headerValues.map.keySet().iterator();
          while (iterator.hasNext()) {
            String name = (String) iterator.next();
            app.collect.FixedList values = headerValues.get(name);
            for (int i = 0; i < values.size(); i++) {
              responseLines.add(String.format(
                  Locale.US, "%s: %s", name, values.get(i)));
            }
          }
          responseLines.add("");
          responseLines.add((String) sender2.payload);

          app.collect.ArrayFixedList responseString = responseLines.build();

          client.writer.send(responseString);
          // sender.number is raised to at least cseq + 1 and never lowered; for example, 3 with
          // cseq 7 becomes 8, and 9 with cseq 7 stays 9.
          sender.number = Math.max(sender.number, cseq + 1);
        }
      }

      case 17 -> {
        app.rtsp.ByteWriter writer = (app.rtsp.ByteWriter) target;
        byte[] bytes = (byte[]) payload;
        // getClass() raises NullPointerException for a null writer before the write is tried.
        writer.getClass();
        try {
          writer.output.write(bytes);
        } catch (Exception e) {
          // Write failures are ignored.
        }
        return;
      }
      case 18 -> {
        app.tasks.Job job = (app.tasks.Job) target;
        app.tasks.JobOutcome outcome = (app.tasks.JobOutcome) payload;
        job.getClass();
        // The outcome's action runs first, then the outcome is stored, then onComplete runs, so
        // onComplete sees job.outcome already set.
        outcome.action.run();
        job.outcome = outcome;
        job.onComplete.run();
        return;
      }
      case 19 -> {
        app.tasks.JobRegistry registry = (app.tasks.JobRegistry) target;
        app.tasks.Job job = (app.tasks.Job) payload;
        synchronized (registry) {
          // The snapshot is taken before this job is added to finished. After dispatching the job
          // itself, the loop dispatches again only jobs that had finished earlier. All of this
          // runs under the registry's monitor.
          HashSet hashSet = new HashSet(registry.finished);
          registry.running.remove(job);
          registry.finished.add(job);
          app.tasks.JobOutcome outcome = job.outcome;
          GenericHolder source;
          // The job's key is dropped from byKey when it has no outcome, its outcome has no source,
          // or that source's JobState is not active; a null key leaves byKey untouched.
          if (outcome == null || (source = outcome.source) == null
              || !((app.tasks.JobState) source.parent).isActive()) {
            app.tasks.JobOutcome current = job.outcome;
            if ((current != null ? current.key() : null) != null) {
              HashMap byKey = registry.byKey;
              app.tasks.JobOutcome latest = job.outcome;
              byKey.remove(latest != null ? latest.key() : null);
            }
          }
          registry.dispatch(job);
          Iterator it = hashSet.iterator();
          while (it.hasNext()) {
            registry.dispatch((app.tasks.Job) it.next());
          }
        }
        return;
      }
      case 20 -> {
        ((app.util.ValueConsumer) target).accept(payload);
        return;
      }
      case 21 -> ((app.source.PeriodHolder) target).onSelection((app.selection.SelectionResult) payload);
      case 22 -> ExternalParser.b((Process) target, (java.io.InputStream) payload);
      case 23 -> AsyncProcessor.a((AsyncProcessor) target, (TotalCounter) payload);
      case 24 -> {
        Context context = (Context) target;
        app.util.InitCallback callback = (app.util.InitCallback) payload;
        // The AudioManager goes into the static field before onReady runs, so the callback can
        // already use it.
        app.audio.LocalMediaRepository.audioManager = (AudioManager)
            context.getSystemService(Context.AUDIO_SERVICE);
        callback.onReady();
      }
      case 25 -> ((app.core.FontTarget) target).applyTypeface((Typeface) payload);
      case 26 -> applyAndPost();
      case 27 -> registerConnectivityReceiver();
      case 28 -> reportNetworkType();
      default -> {
        // Any other taskType ends up here. getClass() rejects a null state, and a new named thread
        // runs WakeLockTask only if the flag is true at this moment.
        app.util.WakeLockController controller = (app.util.WakeLockController) target;
        AtomicBoolean atomicBoolean = (AtomicBoolean) payload;
        StateHolder player = controller.state;
        player.getClass();
        if (atomicBoolean.get()) {
          new Thread(new app.util.WakeLockTask(player, 0, atomicBoolean),
              "ExoPlayer:WakeLockManager").start();
        }
      }
    }
  }

  /**
   * Applies the transform to the holder's value and stores the result, even if nothing is
   * delivered. A ValueDelivery is posted only while the thread of the handler's looper is alive.
   */
  private void applyAndPost() {
    app.text.Transform transform = (app.text.Transform) payload;
    app.core.ValueHolder holder = (app.core.ValueHolder) target;
    Object apply = transform.apply(holder.value);
    holder.value = apply;
    app.util.ValueDelivery delivery = new app.util.ValueDelivery(holder, apply, 1);
    app.util.HandlerWrapper wrapper = (app.util.HandlerWrapper) holder.handlerWrapper;
    if (!wrapper.handler.getLooper().getThread().isAlive()) return;
    wrapper.post(delivery);
  }

  private void registerConnectivityReceiver() {
    // Registers a new ConnectivityReceiver of kind 1 on the given context for CONNECTIVITY_CHANGE
    // broadcasts.
    app.util.NetworkTypeObserver observer = (app.util.NetworkTypeObserver) target;
    Context context = (Context) payload;
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    context.registerReceiver(new ConnectivityReceiver(observer, 1), intentFilter);
  }

  private void reportNetworkType() {
    // Gives 0 with no ConnectivityManager, on SecurityException, or for NR below API 29, and 1
    // when there is no connected network. Wi-Fi and IWLAN give 2, GPRS or EDGE 3, the listed
    // 3G-era subtypes 4, and LTE or WiMAX 5. Other mobile subtypes give 6, Ethernet 7, any other
    // type 8, and NR on API 29 or later 9.
    ConnectivityReceiver receiver = (ConnectivityReceiver) target;
    Context context = (Context) payload;
    app.util.NetworkTypeObserver observer = (app.util.NetworkTypeObserver) receiver.monitor;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    int n = 0;
    if (connectivityManager == null) {
      n = 0;
    } else {
      NetworkInfo activeNetworkInfo;
      boolean denied = false;
      try {
        // getActiveNetworkInfo can throw SecurityException when the network-state permission is
        // missing; that case gives 0.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (SecurityException e) {
        activeNetworkInfo = null;
        denied = true;
      }
      if (denied) {
        n = 0;
      } else if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
        n = 1;
      } else {
        switch (activeNetworkInfo.getType()) {
          case ConnectivityManager.TYPE_WIFI -> n = 2;
          case
               ConnectivityManager.TYPE_WIMAX -> {
            n = 5;
          }
          case ConnectivityManager.TYPE_MOBILE,
               ConnectivityManager.TYPE_MOBILE_DUN,
               ConnectivityManager.TYPE_MOBILE_HIPRI -> {
            switch (activeNetworkInfo.getSubtype()) {
              case TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> {
                n = 3;
              }
              case
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> n = 4;
              case TelephonyManager.NETWORK_TYPE_LTE -> n = 5;
              case TelephonyManager.NETWORK_TYPE_IWLAN -> n = 2;
              case TelephonyManager.NETWORK_TYPE_NR -> {
                // NR is mapped only on API 29 and later; below that, n keeps its initial 0.
                if (Build.VERSION.SDK_INT >= 29) {
                  n = 9;
                }
              }
              default -> n = 6;
            }
          }
          case ConnectivityManager.TYPE_ETHERNET -> n = 7;
          default -> n = 8;
        }
      }
    }
    // On API 31 and later, a result of 5 is not reported directly. A TelephonyListener built with
    // the observer is registered on the observer's executor and unregistered at once. Only a
    // RuntimeException from those calls falls back to reporting 5.
    if (Build.VERSION.SDK_INT >= 31 && n == 5) {
      try {
        TelephonyManager manager =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manager.getClass();
        app.util.TelephonyListener listener = new app.util.TelephonyListener(observer);
        manager.registerTelephonyCallback(observer.executor, listener);
        manager.unregisterTelephonyCallback(listener);
      } catch (RuntimeException e) {
        observer.updateNetworkType(5);
      }
    } else {
      observer.updateNetworkType(n);
    }
  }


}
