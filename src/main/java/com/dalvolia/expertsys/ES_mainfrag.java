/*
 * Walks a user through a graph of Stage objects. The web view shows each stage's HTML page, and
 * the stage's options fill a drawer list. Choosing an option pushes the current stage ID onto a
 * history stack and moves to that option's target stage. The stages and URL prefix arrive through
 * the newInstance arguments and are rebuilt into an ID-keyed table in onCreateView. History, the
 * current stage, the web view state and the recording flags are carried across recreation by
 * onSaveInstanceState. Side buttons open the drawer, step back, launch the camera, load a phones
 * page and toggle a MediaRecorder dictaphone, which a stage can offer once.
 */
package com.dalvolia.expertsys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.dalvolia.HTMLBook.DebugHandler;
import com.dalvolia.HTMLBook.R;
import com.dalvolia.HTMLBook.dialog.ExWebView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

public class ES_mainfrag extends Fragment {
	private static final String URL_START = "Url_start";
	private static final String STAGES = "Stages";
	private ListView answersList;
	private ImageButton ib_back;
	private ImageButton ib_forward;
	private ImageButton ib_call;
	private ImageButton ib_camera;
	private ImageButton ib_dict;
	private Stack<String> history;
	private ExWebView wv;
	private String URL_Start;
	private DrawerLayout drawerLayout;	
	private Hashtable<String, Stage> stages = null;
	private Stage currStage;	
	private MediaRecorder mRecorder;  
	private boolean isRecording = false;
	private boolean isRecAsked = false;
	
	public static ES_mainfrag newInstance(Hashtable<String, Stage> stages,
			String URL_str) {
		ES_mainfrag esm = new ES_mainfrag();
		Bundle b = new Bundle();
		b.putString(URL_START, URL_str);
		// Only the Stage values are stored. onCreateView rebuilds the ID keys from Stage.getId.
		b.putParcelableArray(STAGES, stages.values().toArray(new Stage[0]));
		esm.setArguments(b);
		return esm;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		// Without a container no layout is inflated and every view field stays null. The other
		// methods assume the layout was inflated.
		if (container == null) {
			v = null;
		} else {
			v = inflater.inflate(R.layout.es_main, container, false);

			ib_back = (ImageButton) v.findViewById(R.id.ib_back);
			ib_forward = (ImageButton) v
					.findViewById(R.id.ib_forward);
			ib_call = (ImageButton) v.findViewById(R.id.ib_call);
			ib_camera = (ImageButton) v.findViewById(R.id.ib_camera);
			ib_dict = (ImageButton) v.findViewById(R.id.ib_dictaphone);

			answersList = (ListView) v.findViewById(R.id.right_drawer);
			drawerLayout = (DrawerLayout) v.findViewById(R.id.drawer_layout);
			wv = (ExWebView) v.findViewById(R.id.es_webview);
			
			
			if (savedInstanceState != null) {
				Bundle b = savedInstanceState.getBundle("wv_state");
				if (b != null) {
					wv.restoreState(b);
				}
				DebugHandler.PrintDebugTag("ES_mainfrag", String.format(
						"SavedInstanceState not Null and wv_state: %s",
						b == null ? "null" : "not null"));
			}
			
			DebugHandler.PrintDebugTag("ES_mainfrag", "Create view has been called");

			// Keeps the existing stack when the fragment instance outlives its view.
			if (history == null) {
				history = new Stack<String>();
			}

			if (savedInstanceState != null) {
				// The array was written by Stack.toArray, which runs bottom to top, so adding the
				// entries in sequence restores the same top of the stack.
				for (String s : savedInstanceState.getStringArray("history")) {
					history.add(s);
				}
				isRecording = savedInstanceState.getBoolean("isRecording", false);
				isRecAsked = savedInstanceState.getBoolean("isRecAsked", false);
				// Recording was on before recreation, so a new recorder is started with a new
				// output file.
				if (isRecording) {
					activateRecording();
				}
			}

			Bundle b = getArguments();
			URL_Start = b.getString(URL_START);

			// The stage table is built only once per fragment instance. If it already exists,
			// currStage keeps its current value.
			if (stages == null) {
				Parcelable[] arr = b.getParcelableArray(STAGES);
				stages = new Hashtable<String, Stage>(
						arr.length);
				for (Parcelable stage : arr) {
					stages.put(((Stage) stage).getId(), (Stage) stage);
				}

				if (savedInstanceState != null) {
					currStage = stages.get(savedInstanceState
							.getString("current_stage"));
				}

				// Falls back to the first stage when no ID was saved or the saved ID is not in the
				// table.
				if (currStage == null) {
					currStage = Stage.getFirstStage(stages.elements());
				}
				// Prompts at most once per fragment, because askForRecoding sets isRecAsked.
				if (currStage.isDictActive() && !isRecAsked) {
					askForRecoding();
				}
			}

			answersList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			answersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The order of these steps matters. The old stage's ID, web page title and
					// chosen option are recorded, and the title is sent as an analytics view, all
					// before currStage becomes the ID found at the same position in getOptIDs.
					history.push(currStage.getId());
					currStage.setDesc(wv.getTitle());
					EasyTracker.getTracker().sendView(currStage.getDesc());
					currStage.setChoosedOpt(position);
					currStage = stages.get(currStage.getOptIDs()[position]);
					if (!isRecAsked && currStage.isDictActive()
							&& !isRecording) {
						askForRecoding();
					}
					initViews(true);
					drawerLayout.closeDrawer(answersList);
				}
			});

			// After a restore, the web view already got its saved state back, so only a fresh
			// start loads the stage URL.
			initViews(savedInstanceState == null);
			setButtonsActions();
		}
		return v;
	}

	private void initViews(boolean loadURL) {
		setButtonVisibility(currStage);
		if (loadURL)
			wv.loadUrl(getURLFromID(currStage.getFile()));
		answersList.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.simple_list_item_single_choice, currStage
						.getOptStrings()));
		// Re-checks the option chosen on an earlier visit, so going back shows the previous answer
		// selected.
		if (currStage.getChoosedOpt() != Stage.NOT_CHOOSED) {
			answersList.setItemChecked(currStage.getChoosedOpt(), true);
		}
	}

	private String getURLFromID(String ID) {
		return URL_Start + ID + ".html";
	}

	private void setButtonVisibility(Stage s) {
		int vis = View.VISIBLE;
		if (!s.isCallAllowed())
			vis = View.INVISIBLE;
		ib_call.setVisibility(vis);
		vis = View.VISIBLE;
		if (!s.isCameraAllowed())
			vis = View.INVISIBLE;
		ib_camera.setVisibility(vis);

		if (isRecording) {
			ib_dict.setImageResource(R.drawable.ic_btn_dict_on);
		} else {
			ib_dict.setImageResource(R.drawable.ic_btn_dict_off);
		}

		vis = View.VISIBLE;
		// At the first stage there is no history to pop, so the back button is hidden.
		if (history.size() == 0)
			vis = View.INVISIBLE;
		ib_back.setVisibility(vis);
	}

	private void setButtonsActions() {
		ib_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivity(intent);
			}
		});
		ib_forward.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!drawerLayout.isDrawerOpen(answersList)) {
					drawerLayout.openDrawer(answersList);
				} else {
					drawerLayout.closeDrawer(answersList);
				}
			}
		});

		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goPrevStage();
			}
		});

		ib_dict.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag flips first. If the recorder cannot start, activateRecording sets it
				// back to false and disables the button.
				isRecording = !isRecording;
				if (isRecording) {
					activateRecording();
				} else {
					deactivateRecording();
				}
			}
		});
		
		ib_call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (wv != null)
					wv.loadUrl(getString(R.string.phones_url));
			}
		});

	}

	private void goPrevStage() {
		if (history.size() > 0) {
			// Does nothing when history is empty. Otherwise it returns to the stage left most
			// recently and reloads its page.
			currStage = stages.get(history.pop());
			initViews(true);
		}
	}

	public boolean CanGoBack() {
		// Counts web-page history as well as stage history, in the same order that GoBack uses
		// them.
		return wv.canGoBack() || history.size() > 0;
	}

	public void GoBack() {
		if (wv.canGoBack()) {
			// Pages followed inside the web view are undone before the stage changes.
			wv.goBack();
		} else if (history.size() > 0) {
			goPrevStage();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (currStage != null) {
			// Only the ID is saved; the Stage objects come back from the arguments bundle.
			outState.putString("current_stage", currStage.getId());
		}
		if (wv != null) {
			Bundle b1 = new Bundle();
			wv.saveState(b1);
			outState.putBundle("wv_state", b1);
		}
		if (history != null) {
			outState.putStringArray("history", history.toArray(new String[0]));
		}
		outState.putBoolean("isRecording", isRecording);
		outState.putBoolean("isRecAsked", isRecAsked);

		DebugHandler.PrintDebugTag("ES_mainfrag", "onSaveInstanceState has been called");
	}

	@Override
	public void onDestroyView() {
		DebugHandler.PrintDebugTag("ES_mainfrag", "onDestroyView has been called");
		super.onDestroyView();
	}

	private void askForRecoding() {

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setMessage(R.string.Ask_Recoding);

        b.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activateRecording();
				EasyTracker.getTracker().sendEvent("Recording",
						"Dialog choosed", "Yes", (long)0);
			}
		});

        b.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				EasyTracker.getTracker().sendEvent("Recording",
						"Dialog choosed", "No", (long)0);
				dialog.dismiss();

			}
		});
        b.setIcon(android.R.drawable.ic_dialog_info);
        b.create().show();
		// Set right after the dialog is shown rather than when the user answers, so dismissing the
		// dialog still counts as asked.
		isRecAsked = true;
	}
	
	private void activateRecording() {
		String sMess = null;
		try {
			// MediaRecorder needs this order of calls: source, output format, output file,
			// encoder, then prepare and start.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setOutputFile(getFileToWrite());
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.prepare();
			mRecorder.start();
			isRecording = true;
			ib_dict.setImageResource(R.drawable.ic_btn_dict_on);
			isRecAsked = true;
			Toast.makeText(getActivity(), R.string.recording_active,
					Toast.LENGTH_SHORT).show();
			EasyTracker.getTracker().sendEvent("Recording", "Turned on", "",
					(long) 0);
		} catch (IOException ioe) {
			sMess = "IOException:" + ioe;
		} catch (Exception e) {
			sMess = "Exception:" + e;
		}
		// Any failure releases the partly set-up recorder, clears the flag and disables the
		// dictaphone button for the rest of this view. That includes missing storage or a
		// directory that cannot be created.
		if (sMess != null) {
			DebugHandler.PrintDebugTag("ES_mainfrag", sMess);
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			isRecording = false;
			Toast.makeText(getActivity(), R.string.cant_recod,
					Toast.LENGTH_LONG).show();
			ib_dict.setEnabled(false);
		}
	}
	
	private void deactivateRecording() {
		isRecording = false;
		ib_dict.setImageResource(R.drawable.ic_btn_dict_off);
		if (mRecorder != null) {
			// Stops before releasing, and the reference is cleared so that onDestroy does not stop
			// the same recorder again.
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
		Toast.makeText(getActivity(), R.string.recording_inactive,
				Toast.LENGTH_SHORT).show();
		EasyTracker.getTracker().sendEvent("Recording", "Turned off", "",
				(long) 0);
	}
	
	private String getFileToWrite() throws Exception {
		
		if (!isExternalStorageWritable()) {
			throw new Exception("External storage not Avaible");
		}
		File f; 
		try {
			// Tries the podcasts directory first and uses the music directory if that call throws.
			f = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS);
		} catch (Exception e) {
			f = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		}
		// Fails only when the directory neither exists nor can be created.
		if (!(f.exists() || f.mkdirs())) throw new Exception("Can't make dirs");
		// The timestamp in the name has one-second resolution, from year down to seconds.
		File ff = new File(f, String.format("rec_%s.3gp",
				DateFormat.format("yyyy-MM-dd-HH-mm-ss", new Date())));
		return ff.getAbsolutePath();
	}
	
	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		return (Environment.MEDIA_MOUNTED.equals(state));
	}	

	public void HomeClicked() {
		if (history.size() > 0) {
			// The bottom of the stack is the stage the walk started from. Home returns there and
			// clears the rest of the history. With no history, it uses the first stage.
			String s = history.firstElement();
			currStage = stages.get(s);
			history.clear();
		} else {
			currStage = Stage.getFirstStage(stages.elements());
		}
		initViews(true);
		drawerLayout.closeDrawer(answersList);		
	}
	
	@Override
	public void onDestroy() {
		// Stops any active recording so the file is finished and the microphone is freed, then
		// destroys the web view before the fragment goes away.
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
		if (wv != null) {
			wv.destroy();
			wv = null;
		}
		super.onDestroy();
	}
	
}
