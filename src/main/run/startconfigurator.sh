#!/bin/sh
# Stands for a configurator of the Tools menu (configurators.properties): ./startconfigurator.sh.
# It appends its call to configurator-requests.log in the working folder.
echo "$0 $*" >> configurator-requests.log
exit 0
