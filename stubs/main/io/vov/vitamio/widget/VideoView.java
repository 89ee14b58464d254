// Stand-in for Vitamio's VideoView: no player is rebuilt, so it shows the stream's address as text.
// Setting the stream reports "prepared" and then the end of buffering on the main thread; start and
// pause only flip the playing state, seekTo only moves the position.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends TextView {
	private MediaPlayer player = new MediaPlayer();
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnSeekCompleteListener seekListener;
	private boolean playing;
	private long position;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri) {
		setText(uri.toString());
		post(new Runnable() {
			@Override
			public void run() {
				if (preparedListener != null)
					preparedListener.onPrepared(player);
				if (infoListener != null)
					infoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
			}
		});
	}

	// The controller draws nothing, so there is nothing to attach.
	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		seekListener = l;
	}

	// Nothing is downloaded, so there are no buffering updates.
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
	}

	// Nothing plays to its end, so completion is never reported.
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
	}

	// There is no error view with a button.
	public void setOnErrorButtonClickListener(OnErrorButtonClickListener l) {
	}

	/**
	 * The size is ignored here, unlike Vitamio, which passes it to its player.
	 */
	public void setBufferSize(int size) {
	}

	public void start() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekTo(long msec) {
		position = msec;
		if (seekListener != null)
			seekListener.onSeekComplete(player);
	}

	/**
	 * This only returns the last seekTo value and does not advance while playing, unlike Vitamio,
	 * which reports the player's playback position.
	 */
	public long getCurrentPosition() {
		return position;
	}

	public interface OnErrorButtonClickListener {
		void OnErrorButtonClick();
	}
}
