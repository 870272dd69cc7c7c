/*
 * Records video from the device camera into a file under external storage while showing a running
 * seconds counter. It also replays the clip on the same surface and returns the file path to the
 * caller as the activity result. The SurfaceHolder callbacks open the camera and start the preview
 * when the surface appears, and release the camera, recorder and player when it goes away. doClick
 * handles the buttons: start/stop alternates between recording and stopping according to
 * mStartedFlg. The runnable counts ticks against maxTime and presses that button itself at the
 * limit, and type records which camera is selected.
 */
package com.garsatec.vioce.ui.module.find;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.io.File;
import java.io.IOException;

public class MadeVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
	private SurfaceView mSurfaceview;// 展示视频的SurfaceView
	private Button mBtnStartStop;// 启动和停止按钮
	private RelativeLayout bacup;
	private TextView mTextView;
	private ImageView imPlayVideo;//点击可播放录制的视频

	private MediaRecorder mRecorder;// 录制视频的类
	private MediaPlayer mediaPlayer;// 播放视频的类
	private SurfaceHolder mSurfaceHolder;// SurfaceView的控制器

	private boolean mIsPlay = false;// 是否再播放
	private boolean mStartedFlg = false;// 是否正在录像
	/**
	 * This tick counter is driven by runnable. It starts at -1, so the first tick, 500 ms after
	 * recording starts, shows 0. It is set back to 0 after a stop.
	 */
	private int text = -1;//时间

	private ImageButton ibBack;
	private ImageButton ibQiehuan;
	private Uri videoUri;
	private File videoFile;
	private String path;//视频地址
	private String videoType;//视频录制标记
	/**
	 * The limit is counted in timer ticks of about one second, not in milliseconds. initData sets
	 * it to 360 for "mp4" and to 15 otherwise.
	 */
	private int maxTime=15;//最长录制时间

	private Camera mCamera;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 展示录像页面的窗口是透明（半透明）
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The window feature and flags are set before super.onCreate, because requestWindowFeature
		// must run before any content view is set.
		super.onCreate(savedInstanceState);
	}



	@Override
	protected void initData() {
		// Concatenating with "" turns a missing extra into the text "null", so the equals check
		// cannot throw. Only the exact value "mp4" raises the limit to 360.
		videoType = "" + getIntent().getStringExtra("type");//获取视频录制标记
		if (videoType.equals("mp4")) {
			maxTime = 360;
		} else {
			maxTime = 15;
		}
		intView();
		// Registering this activity as the holder's callback is what later triggers
		// surfaceCreated, which opens the camera.
		SurfaceHolder holder = mSurfaceview.getHolder();
		// 在这个回调接口中完成和SurfaceView相关联的使用
		holder.addCallback(this);
		// 设置SurfaceView关联的Surface，提供绘图所需的Surface
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void intView() {
		mSurfaceview = (SurfaceView) findViewById(R.id.surfaceview);
		imPlayVideo = (ImageView) findViewById(R.id.imPlayVideo);
		mBtnStartStop = (Button) findViewById(R.id.btnStartStop);
		bacup = (RelativeLayout) findViewById(R.id.bacup);
		mTextView = (TextView) findViewById(R.id.text);
		ibBack = (ImageButton) findViewById(R.id.back);
		ibQiehuan = (ImageButton) findViewById(R.id.qiehuan);
	}

	/**
	 * SurfaceView被创建的时候调用，做一些初始化工作
	 *
	 */
	@Override
	public void surfaceCreated(SurfaceHolder mSurfaceHolder) {

		this.mSurfaceHolder = mSurfaceHolder;
		// The default camera is opened only when none is held. If opening fails, a permission hint
		// is shown and the activity finishes, and the null check below skips the preview setup.
		if (mCamera == null) {
			try {
				mCamera = Camera.open();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show("请你先开启相机和存储权限");
				finish();
			}
			if (mCamera != null) {
				mCamera.setDisplayOrientation(90);
				try {
					mCamera.setPreviewDisplay(mSurfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * SurfaceView的视图发生改变时，同时始终在surfaceCreated之后
	 */
	@Override
	public void surfaceChanged(SurfaceHolder mSurfaceHolder, int format,
							   int width, int height) {
		this.mSurfaceHolder = mSurfaceHolder;
		if (mCamera != null) {
			// The preview starts here, after the surface has its format and size, and not in
			// surfaceCreated.
			mCamera.startPreview();
		}
	}

	/**
	 * SurfaceView销毁时调用
	 *
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the tick timer and releases the recorder, camera and player when the surface goes
		// away. Each is set to null, so the null checks elsewhere treat it as gone.
		mSurfaceview = null;
		mSurfaceHolder = null;
		handler.removeCallbacks(runnable);
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The selected camera. "1" means camera id 0 with orientation hint 90, and "2" means camera id
	 * 1 with hint 270. The qiehuan button toggles it.
	 */
	private String type = "1";

	/**
	 * 用户点击事件
	 *
	 * @param v
	 */
	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btReset:
				// Only flag 1 from the dialog closes the screen. Any other flag leaves it open.
				new MyDialog(mContext, null, "你确定要重新录制吗", "取消", "确定", new MyDialogListener() {
					@Override
					public void onClick(int flag) {
						if (flag == 1) {
							finish();
						}
					}
				});
				break;
			case R.id.btnUpVideo://将视频路径给录制页面
				// Hands the recorded file's path and the marker "finish" back to the caller.
				setResult(RESULT_OK, new Intent().putExtra("path",
						videoFile.getPath()).putExtra("type", "finish"));

				finish();
				break;
			case R.id.btnStartStop:// 录制与停止
				// The branch below runs only when Check.isFastClick returns true. Once it runs,
				// the back and switch buttons stay hidden.
				if (Check.isFastClick()) {
					ibBack.setVisibility(View.GONE);
					ibQiehuan.setVisibility(View.GONE);

					mTextView.setVisibility(View.VISIBLE);
					// 点击开始录像
					// 此处，先停止视频的播放
					if (mIsPlay) {
						if (mediaPlayer != null) {
							mIsPlay = false;
							mediaPlayer.stop();
							mediaPlayer.reset();
							mediaPlayer.release();
							mediaPlayer = null;
						}
					}
					//开始计时
					if (!mStartedFlg) {
						// The counter starts before the recorder is set up; if setup fails, the
						// catch below removes it again.
						handler.postDelayed(runnable, 500);
						imPlayVideo.setVisibility(View.GONE);
						// 初始化录制视频的类
						if (mRecorder == null) {
							mRecorder = new MediaRecorder();
						}
						//选择后置摄像头
						if (type.equals("1")) {
							// The preview camera is released and then reopened by id: 0 for type
							// "1" and 1 for type "2". This way the recorder uses the camera chosen
							// with the switch button.
							mCamera.release();
							if (mCamera != null) {
								mCamera.release();
							}
							try {
								mCamera = Camera.open(0);
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.show("请你先开启相机和存储权限");
								finish();
							}
						} else if (type.equals("2")) {
							if (mCamera != null) {
								mCamera.release();
							}
							try {
								mCamera = Camera.open(1);
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.show("请你先开启相机和存储权限");
								finish();
							}
						}
						//如果摄像头被初始化，旋转90度，打开摄像头
						if (mCamera != null) {
							mCamera.setDisplayOrientation(90);
							// unlock hands the camera over to the media recorder, and it must come
							// before setCamera.
							mCamera.unlock();
							mRecorder.setCamera(mCamera);// 指定我们的时候是哪一个相机
						}
						try {
							// 这两项需要放在setOutputFormat之前
							mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
							// MediaRecorder needs its sources set before the output format, and
							// its encoders and size set after it. Any other order throws.
							mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
							// Only "mp4" recordings use MPEG_4, and other types get the DEFAULT
							// format. The file name ends in .mp4 in both cases.
							if (videoType.equals("mp4")) {
								// 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
								mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
							} else {
								mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
							}

							// 设置录制的视频编码h263 h264
							mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
							mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
							// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
							mRecorder.setVideoSize(640, 480);
							// 设置视频的采样率，每秒30帧
							mRecorder.setVideoFrameRate(30);
							// 设置视频录制的播放码率。每秒3M
							mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
							// 设置录制视频的方向。顺时针
							if (type.equals("1")) {
								// The hint rotates playback clockwise. It is 90 for camera id 0
								// and 270 for camera id 1, matching the 90-degree preview
								// rotation.
								mRecorder.setOrientationHint(90);
							} else if (type.equals("2")) {
								mRecorder.setOrientationHint(270);
							}

							// 设置视频最大录制时间（单位：毫秒）:8分钟
							mRecorder.setMaxDuration(480000);
							// 设置展示录制视频内容的Surface,这里使用了SurfaceView的Surface
							mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
							// 保存地址
							videoFile = new File(Environment.getExternalStorageDirectory(),
									"/temp/" + System.currentTimeMillis()
											+ ".mp4");
							// The file is named <current millis>.mp4 inside a temp folder on
							// external storage. The folder is created if it is missing, so
							// setOutputFile can write there.
							path = videoFile.getPath();
							if (!videoFile.getParentFile().exists())
								videoFile.getParentFile().mkdirs();
							videoUri = FileProvider.getUriForFile(this, "com.garsatec.vioce.takephoto.fileprovider", videoFile);

							// 设置要保存的文件路径
							mRecorder.setOutputFile(path);
							// 准备开始录制
							mRecorder.prepare();
							// 开始录制
							mRecorder.start();

							// The recording flag is set only after start succeeds. On any failure
							// the catch stops the counter and discards the recorder, so the next
							// press starts fresh.
							mStartedFlg = true;
							mBtnStartStop.setBackgroundResource(R.drawable.finishcamera);
						} catch (Exception e) {
							e.printStackTrace();
							handler.removeCallbacks(runnable);
							mRecorder.release();
							mRecorder = null;
							ToastUtil.show("录制失败");
						}

						// Leaving the switch here keeps the stop branch from running in the same
						// press.
						break;

					} else {
						// 当正在录制时：先停止录制，然后初始化播放功能
						new Handler().postDelayed(new Runnable() {
							// The stop runs 1 s later. It checks mStartedFlg and mRecorder again
							// because surfaceDestroyed may have released the recorder in the
							// meantime.
							@Override
							public void run() {
								// 延时1秒执行的代码
								if (mStartedFlg && mRecorder != null) {
									handler.removeCallbacks(runnable);
									// 停止录制视频
									mRecorder.stop();
									mRecorder.reset();
									mRecorder.release();
									mRecorder = null;
									// After a stop, the start/stop button is hidden, the bacup
									// layout and play icon appear, and the camera is released.
									mBtnStartStop.setText("开始录制");
									mBtnStartStop.setVisibility(View.GONE);
									bacup.setVisibility(View.VISIBLE);
									imPlayVideo.setVisibility(View.VISIBLE);
									text = 0;
									if (mCamera != null) {
										mCamera.release();
										mCamera = null;
									}

								}
								// This is cleared even when nothing was stopped.
								mStartedFlg = false;
							}
						}, 1000);
					}
				}
				break;
			case R.id.imPlayVideo:
				// 此处点击系列操作之后进行视频的播放操作
				// 当正在录像时，点击播放给出提示
				if (mStartedFlg) {
					Toast.makeText(this, "正在录制，请结束录制再播放", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				}
				mediaPlayer.reset();

				// path is set only once a recording attempt reaches the output-file step. Before
				// that, pressing play shows the no-video toast.
				if (path == null) {
					Toast.makeText(this, "暂无视频资源", Toast.LENGTH_SHORT).show();
					break;
				}
				imPlayVideo.setVisibility(View.GONE);
				Uri uri = Uri.parse(path);
				Log.i("TAG", "路径" + uri);
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				// MediaPlayer.create returns a prepared player, or null when the file cannot be
				// opened. In the null case the play icon is shown again.
				mediaPlayer = MediaPlayer.create(this, uri);
				if (mediaPlayer == null) {
					imPlayVideo.setVisibility(View.VISIBLE);
					Toast.makeText(this, "暂无视频资源", Toast.LENGTH_SHORT).show();
					break;
				}
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// 设置视频画面显示位置
				mediaPlayer.setDisplay(mSurfaceHolder);

				try {
					mediaPlayer.prepare();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mediaPlayer.start();
				// 播放完成监听
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								imPlayVideo.setVisibility(View.VISIBLE);
								// 如果播放完成，提示用户播放完毕
								Toast.makeText(MadeVideoActivity.this, "播放完毕",
										Toast.LENGTH_SHORT).show();

							}
						});

				break;

			case R.id.qiehuan://切换摄像头摄像头
				// Switches between camera ids 1 and 0 and restarts the preview on the same
				// surface. It then flips type, which later selects the recorder's camera and
				// orientation hint.
				if (type.equals("1")) {
					mCamera.stopPreview();//停掉原来摄像头的预览
					mCamera.release();//释放资源
					mCamera = null;//取消原来摄像头
					try {
						mCamera = Camera.open(1);//打开当前选中的摄像头
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show("摄像头打开失败");
						finish();
						break;
					}
					mCamera.setDisplayOrientation(90);
					Camera.Parameters parameters = this.mCamera.getParameters();
					// Only the switch to camera id 1 sets the rotation parameter to 90, on top of
					// the display rotation.
					parameters.setRotation(90);
					this.mCamera.setParameters(parameters);
					try {
						mCamera.setPreviewDisplay(mSurfaceHolder);//通过surfaceview显示取景画面
					} catch (IOException e) {
						e.printStackTrace();
					}
					mCamera.startPreview();//开始预览
					type = "2";

				} else if (type.equals("2")) {
					mCamera.stopPreview();//停掉原来摄像头的预览
					mCamera.release();//释放资源
					mCamera = null;//取消原来摄像头
					try {
						mCamera = Camera.open(0);//打开当前选中的摄像头
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show("摄像头打开失败");
						finish();
						break;
					}
					mCamera.setDisplayOrientation(90);
					try {
						mCamera.setPreviewDisplay(mSurfaceHolder);//通过surfaceview显示取景画面
					} catch (IOException e) {
						e.printStackTrace();
					}
					mCamera.startPreview();//开始预览
					type = "1";

				}
				break;
		}
	}

	/**
	 * The Handler is created along with the activity, so runnable runs on the UI thread and may
	 * update views.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {
			// Each run advances text, shows it capped at maxTime, and re-posts itself after 1 s.
			// With maxTime 15, the tick that makes text 15 shows 15 and presses the start/stop
			// button, which schedules the stop. From text 2 on, that button is visible.
			text++;
			if (text >= maxTime) {
				mTextView.setText("" + maxTime);
			} else {
				mTextView.setText("" + text);
			}
			// 每隔1s循环执行run方法
			handler.postDelayed(this, 1000);
			if (text >= maxTime) {
				mBtnStartStop.callOnClick();
			}
			if (text >= 2) {
				mBtnStartStop.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected int initLayout() {
		return R.layout.activity_madevideo;
	}
}
