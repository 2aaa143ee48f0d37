package com.lambtongames.videodoubledownstudpokerfree;

import app.cardgame.BaseActivity;

public final class AboutScreen extends BaseActivity {
}
